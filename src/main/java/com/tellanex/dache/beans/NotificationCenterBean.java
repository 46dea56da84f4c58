/*
 * Holds one notification record as a flat Serializable bean: from_ and to_ pairs that each combine
 * a type code with an object id, descriptive strings, a long insert_time, several int settings and
 * a nested ContentBean. There is no logic beyond getters and setters. Numeric fields default to 0
 * when unset, while the strings and content stay null.
 */
package com.tellanex.dache.beans;

import java.io.Serializable;

public class NotificationCenterBean implements Serializable {

    /**
     * from_type/from_object_id and to_type/to_object_id are stored as independent ints; nothing
     * here checks that a type matches its id.
     */
    private int from_type;
    private int send_type;
    private int to_object_id;
    private String description;
    private long insert_time;
    private String equipment_type;
    private String intent_type;
    private String title;
    /**
     * ContentBean also has a field named content, so the text is read as
     * getContent().getContent(), which throws NullPointerException when the outer content is null.
     */
    private ContentBean content;
    private int to_type;
    private int from_object_id;
    /**
     * qos, auto_time and msg_type are bare ints with no constants or checks here, so any value is
     * accepted.
     */
    private int qos;
    private int auto_time;
    private int msg_type;
    /**
     * id is a String, unlike every numeric identifier in this class.
     */
    private String id;
    /**
     * The only camelCase field among snake_case ones, so any mapping by field name expects the key
     * passengerId. It is a long, while the object ids are ints.
     */
    private long passengerId;

    public int getFrom_type() {
        return from_type;
    }

    public void setFrom_type(int from_type) {
        this.from_type = from_type;
    }

    public int getSend_type() {
        return send_type;
    }

    public void setSend_type(int send_type) {
        this.send_type = send_type;
    }

    public int getTo_object_id() {
        return to_object_id;
    }

    public void setTo_object_id(int to_object_id) {
        this.to_object_id = to_object_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    public String getEquipment_type() {
        return equipment_type;
    }

    public void setEquipment_type(String equipment_type) {
        this.equipment_type = equipment_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public int getTo_type() {
        return to_type;
    }

    public void setTo_type(int to_type) {
        this.to_type = to_type;
    }

    public int getFrom_object_id() {
        return from_object_id;
    }

    public void setFrom_object_id(int from_object_id) {
        this.from_object_id = from_object_id;
    }

    public int getQos() {
        return qos;
    }

    public void setQos(int qos) {
        this.qos = qos;
    }

    public int getAuto_time() {
        return auto_time;
    }

    public void setAuto_time(int auto_time) {
        this.auto_time = auto_time;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntent_type() {
        return intent_type;
    }

    public void setIntent_type(String intent_type) {
        this.intent_type = intent_type;
    }

    public long getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(long passengerId) {
        this.passengerId = passengerId;
    }

    /**
     * Serializable like its outer class, so serializing a notification also writes its content. It
     * holds three nullable strings.
     */
    public static class ContentBean implements Serializable {

        private String content;
        private String uri;
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
