/*
 * Holds one skin entry as text fields plus a did_own flag; nothing here is Parcelable.
 */
package app.api.service.entity;

public class SkinListEntity {

    public String id = "";
    public String title = "";
    public String skin_img = "";
    public String birth_icon = "";
    public String weight_icon = "";
    public String desc_icon = "";
    public String font_color = "";
    public String sub_font_color = "";
    public String font_size = "";
    public String convertibility = "";
    public String open_time = "";
    public String use_count = "";
    public String status = "";
    public String create_time = "";
    public String create_by = "";
    public String preview_img = "";
    /**
     * Unlike the other strings, isDress starts as "0" rather than empty.
     */
    public String isDress = "0";
    public String split_line = "";
    public boolean did_own;

    public SkinListEntity() {
    }

    /**
     * Sets only id, title and did_own. Every other field keeps its default, so isDress stays "0"
     * and the rest stay empty.
     */
    public SkinListEntity(String id, String title, boolean did_own) {
        this.id = id;
        this.title = title;
        this.did_own = did_own;
    }
}
