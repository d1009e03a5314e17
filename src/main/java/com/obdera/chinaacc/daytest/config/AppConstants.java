/*
 * Supplies fixed app and module names plus the relative database file name, database directory and
 * log directory.
 */
package com.obdera.chinaacc.daytest.config;

/**
 * 应用信息常量类
 */
public class AppConstants {

    public static String appName = "chinaacc";

    public static String moduleName = "daytest";

    public static String getDbName() {
        return "chinaacc_daytest.db";
    }

    public static String getDbDir() {
        return "daytest/db";
    }

    public static String getLogDir() {
        return "daytest/log";
    }
}
