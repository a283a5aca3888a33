/*
 * Plain data holder for a pet's profile fields. Every field is a string, including weight,
 * birthday and sterilization.
 */
package app.api.service.entity;

/**
 * The fields of a new or edited pet archive. Every field is sent, so each defaults to "".
 */
public class AddPetEntity {
    public String nickname = "";
    public String gender = "";
    public String type = "";
    public String birthday = "";
    public String weight = "";
    public String sterilization = "";
    public String bio = "";
    public String avatar = "";
}
