/*
 * Persisted table row for a disease, keyed by a unique code column, with a display name and an
 * integer category type.
 */
package com.cyberix.dfth_threeinone.entity;

import com.orm.annotation.Column;
import com.orm.annotation.Table;
import com.orm.annotation.Unique;

import java.io.Serializable;

@Table
public class Disease implements Serializable {

    @Unique
    @Column(name = "code")
    public String code;

    @Column(name = "name")
    public String name;

    @Column(name = "type")
    public int type;

}
