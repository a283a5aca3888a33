/*
 * Plain holder of the publish fields. All are strings with empty defaults, including pet_id and
 * topic_id.
 */
package app.api.service.entity;

/**
 * A moment to publish; images is the JSON text answered by the upload-images request.
 */
public class IssueDynamicEntity {
    public String pet_id = "";
    public String content = "";
    public String images = "";
    public String platform = "";
    public String topic_id = "";
}
