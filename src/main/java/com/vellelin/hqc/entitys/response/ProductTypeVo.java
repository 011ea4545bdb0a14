/*
 * Read-only pair of a product class's name and code, with no setters or constructor to fill them.
 */
package com.vellelin.hqc.entitys.response;

public class ProductTypeVo {

    private String className;
    private String classCode;

    public String getClassName() {
        return className;
    }

    public String getClassCode() {
        return classCode;
    }
}
