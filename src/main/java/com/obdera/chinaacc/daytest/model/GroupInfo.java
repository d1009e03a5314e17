/*
 * Holds one group's id, display name and type code. DayTestAdapter shows the name as the group
 * header and picks its children's status icons from the type.
 */
package com.obdera.chinaacc.daytest.model;

/**
 * 科目信息对象
 */
public class GroupInfo {
    /**
     * Public and settable, but with no getter.
     */
    public String id;
    private String name;

    private String type;

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

}
