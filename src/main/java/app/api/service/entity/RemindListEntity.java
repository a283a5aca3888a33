/*
 * Holds one reminder's fields, mostly as empty strings.
 */
package app.api.service.entity;

public class RemindListEntity {

    public String pet_id = "";
    public String remind_time = "";
    public String pet_nickname = "";
    public String remain_time = "";
    /**
     * The only int field here; it defaults to zero.
     */
    public int remain_seconds = 0;
    public String id = "";
    public String type = "";

}
