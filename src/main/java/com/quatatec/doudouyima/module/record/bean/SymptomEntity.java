/*
 * A symptom with a name, a selected flag and a path; the constructor sets the name and flag, and
 * toString prints all three.
 */
package com.quatatec.doudouyima.module.record.bean;

public class SymptomEntity {

    private String name;
    private boolean isSelecte;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Declared below its accessors but an ordinary field; it stays null until setPath, since no
     * constructor sets it.
     */
    private String path;

    public SymptomEntity(String name, boolean isSelecte) {
        this.name = name;
        this.isSelecte = isSelecte;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelecte() {
        return isSelecte;
    }

    public void setSelecte(boolean selecte) {
        isSelecte = selecte;
    }

    @Override
    public String toString() {
        return "SymptomEntity{" +
                "name='" + name + '\'' +
                ", isSelecte=" + isSelecte +
                ", path='" + path + '\'' +
                '}';
    }
}
