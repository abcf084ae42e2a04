/*
 * Supplies the full URL of the site's static JSON file.
 */
package com.solmelio.gansu.dao.constant;

/**
 * Fixed addresses of the API.
 */
public class ApiConstants {

    public static String getSiteJsonUrl() {
        return "https://portal.example/json/config/site.sitejson";
    }
}
