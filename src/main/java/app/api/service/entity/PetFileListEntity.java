/*
 * Holds one pet's profile as public String fields. Every field, the counts included, is text and
 * starts as an empty string.
 */
package app.api.service.entity;

public class PetFileListEntity {

    public String id = "";
    public String no = "";
    public String gender = "";
    public String birthday = "";
    public String constellation = "";
    public String sterilization = "";
    public String weight = "";
    public String nickname = "";
    public String age = "";
    public String type = "";
    public String avatar = "";
    public String did_follow = "";
    public String follow_count = "";
    public String fans_count = "";
    public String bio = "";
    public String card_id = "";

}
