package com.tellanex.dache.cache.model;

/**
 * 消息中心实体: one notice of the message centre (SYSTEM_MSG and carpool pushes).
 * sort is the local row key; id is the server's notice id; insert_time is in seconds; uid is
 * the passenger it belongs to (0 for everyone).
 */
public class NotificationCenterInfo {

    private Long sort;
    private int from_type;
    private int send_type;
    private int to_object_id;
    private String description;
    private long insert_time;
    private String equipment_type;
    private String title;
    private int to_type;
    private int from_object_id;
    private int qos;
    private int auto_time;
    private int msg_type;
    private String intent_type;
    private String image;
    private String uri;
    private String content;
    private String id;
    private long uid;

    public NotificationCenterInfo(Long sort, int from_type, int send_type, int to_object_id, String description, long insert_time, String equipment_type, String title, int to_type, int from_object_id, int qos, int auto_time, int msg_type, String intent_type, String image, String uri, String content, String id, long uid) {
        this.sort = sort;
        this.from_type = from_type;
        this.send_type = send_type;
        this.to_object_id = to_object_id;
        this.description = description;
        this.insert_time = insert_time;
        this.equipment_type = equipment_type;
        this.title = title;
        this.to_type = to_type;
        this.from_object_id = from_object_id;
        this.qos = qos;
        this.auto_time = auto_time;
        this.msg_type = msg_type;
        this.intent_type = intent_type;
        this.image = image;
        this.uri = uri;
        this.content = content;
        this.id = id;
        this.uid = uid;
    }

    public NotificationCenterInfo() {
    }

    public Long getSort() {
        return sort;
    }

    public void setSort(Long sort) {
        this.sort = sort;
    }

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

    public String getIntent_type() {
        return intent_type;
    }

    public void setIntent_type(String intent_type) {
        this.intent_type = intent_type;
    }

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
