/*
 * Holds one followed account as public String fields that all start empty, not null.
 */
package app.api.service.entity;

/**
 * 我的关注 实体
 */
public class AttentionEntity {

    public String id="";
    public String username="";
    public String avatar="";
    public String pet_count="";
    public String nickname="";
    public String bio="";

}
