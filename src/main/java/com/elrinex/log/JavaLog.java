/*
 * Writes log messages to the console, normal ones to standard output and errors to standard error,
 * with the tagged forms printed as "tag,msg" on one line.
 */
package com.elrinex.log;

final class JavaLog implements Logable {
    @Override
    public void print(String msg) {
        System.out.println(msg);
    }

    @Override
    public void print(String tag, String msg) {
        System.out.printf("%s,%s\n",tag,msg);
    }

    @Override
    public void printError(String msg) {
        System.err.println(msg);
    }

    @Override
    public void printError(String tag, String msg) {
        System.err.printf("%s,%s\n",tag,msg);
    }
}
