/*
 * Common response fields; the strings start empty, and status starts at zero.
 */
package app.api.service.entity;

public class BaseEntity {
    public int status;
    public String result="";
    public String msg="";     //提示语
    public String version_code="";
    public String access_token="";


}
