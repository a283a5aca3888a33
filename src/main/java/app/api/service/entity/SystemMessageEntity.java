/*
 * Holds one system notice: title, content, jump fields and creation time, all starting as empty
 * strings.
 */
package app.api.service.entity;

public class SystemMessageEntity {

    public String id="";
    public String title="";
    public String content="";
    public String jump_content="";
    public String jump_url="";
    public String jump_type="";
    public String created_at="";


}
