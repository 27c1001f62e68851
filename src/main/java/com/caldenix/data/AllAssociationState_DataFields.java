package com.caldenix.data;

/**
 * This is a plain holder of one state association row. Each field stays null until its setter is
 * called.
 */
public class AllAssociationState_DataFields {

    /**
     * One per state that has association rows, first-seen order.
     */
    String StateName;

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }
}
