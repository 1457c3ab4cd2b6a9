/*
 * Immutable pair of an id and a name, built from a database row and read by the list adapter.
 */
package com.samsung.fingerprint.Model;

/**
 * One saved finger: its id and name.
 */
public class Res_list_Model {

    private int id;
    private String name;

    public Res_list_Model(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
