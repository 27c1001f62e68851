package com.caldenix.data;

/**
 * This is a plain holder of one state: its id and name. Each field stays null until its setter is
 * called.
 */
public class AllState_DataFields {

    /**
     * The id is kept as text, exactly as stored in the state table.
     */
    String StateId, StateName;

    public String getStateId() {
        return StateId;
    }

    public void setStateId(String stateId) {
        StateId = stateId;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }
}
