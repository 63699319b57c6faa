/*
 * Holds the result of planting a tree: the tree id, the starWords text and the firstPlant flag,
 * which per its note is true when no tree had been planted before.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

public class PlantSuccessEntity extends BaseBean {

    private String treeId;
    private String starWords;
    /**
     * true没种过树，false种过树
     */
    private boolean firstPlant;

    public String getTreeId() {
        return treeId;
    }

    public void setTreeId(String treeId) {
        this.treeId = treeId;
    }

    public String getStarWords() {
        return starWords;
    }

    public void setStarWords(String starWords) {
        this.starWords = starWords;
    }

    public boolean isFirstPlant() {
        return firstPlant;
    }

    public void setFirstPlant(boolean firstPlant) {
        this.firstPlant = firstPlant;
    }
}
