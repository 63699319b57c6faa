/*
 * Plain data node filled in by Divisions. Public fields hold the id, parent id, level and name,
 * plus the parent and children links set after parsing.
 */
package com.quatatec.doudouyima.widget.pickerView;

import java.util.List;

public class DivisionModel implements Division {
    public int id;
    public int parentId;
    public String name;
    public int lvl;
    public DivisionModel parent;
    /**
     * This stays null for a node until a first child is linked, so leaves return null rather than
     * an empty list.
     */
    public List<Division> children;

    @Override
    public String getName() {
        return name;
    }



    @Override
    public List<Division> getChildren() {
        return children;
    }

    @Override
    public DivisionModel getParent() {
        return parent;
    }

    /**
     * The picker shows the same value as getName.
     */
    @Override
    public String getText() {
        return name;
    }
}
