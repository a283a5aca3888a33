/*
 * Single-field holder with an empty default, so img is never null unless assigned.
 */
package app.api.service.entity;

/**
 * One home banner; img is the image URL.
 */
public class HomeBannerListEntity {
    public String img = "";
}
