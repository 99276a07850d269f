/*
 * Holds a user's personal details as strings, each starting empty rather than null.
 */
package com.elrinex.ecgfile;

class user_info implements CanGenerateInterface {
    protected String name = "";
    protected String age = "";
    protected String sex = "";
    protected String height = "";
    protected String weight = "";
    protected String telNumber = "";
}
