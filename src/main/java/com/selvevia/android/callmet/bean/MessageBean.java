/*
 * Serializable message record holding four ints (direction, type, template id and read state) and
 * strings for visibility, id, title, description, picture, content, three attributes, owner and
 * creation date. Accessors pass values straight through. Field names are capitalised while
 * accessor names follow lower camel case.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {

    /**
     * Direction reads 0 until set, which is neither of the two values listed in its comment.
     */
    private int    Direction;//发布类型，=1 发给用户，=2 发给 员工
    private int    Type;
    private int    TemplateId;
    /**
     * Because the int default is 0, a new MessageBean reads as unread until setState(1) is called.
     */
    private int    State;//阅读状态，0 未读，1 已读
    /**
     * IsInvisible is a string, so checks must compare the text "0" or "1", and null means the
     * value was never set.
     */
    private String IsInvisible;//是否不可见，=0:可见；=1:不可见
    private String ID;
    private String Title;
    private String Description;
    private String Picture;
    private String Content;
    /**
     * The three attribute strings have no fixed meaning in this class and are stored as given.
     */
    private String Attribute1;
    private String Attribute2;
    private String Attribute3;
    private String OwnerID;
    /**
     * CreateDate is kept as text, and nothing here parses it.
     */
    private String CreateDate;

    public MessageBean() {}

    public String getAttribute1 () { return Attribute1; }

    public String getAttribute2 () { return Attribute2; }

    public String getAttribute3 () { return Attribute3; }

    public String getContent () { return Content; }

    public String getCreateDate () { return CreateDate; }

    public String getDescription () { return Description; }

    public int getDirection () { return Direction; }

    public String getID () { return ID; }

    public String getIsInvisible () { return IsInvisible; }

    public String getOwnerID () { return OwnerID; }

    public String getPicture () { return Picture; }

    public int getState () { return State; }

    public int getTemplateId () { return TemplateId; }

    public String getTitle () { return Title; }

    public int getType () { return Type; }

    public void setAttribute1 (String attribute1) { Attribute1 = attribute1; }

    public void setAttribute2 (String attribute2) { Attribute2 = attribute2; }

    public void setAttribute3 (String attribute3) { Attribute3 = attribute3; }

    public void setContent (String content) { Content = content; }

    public void setCreateDate (String createDate) { CreateDate = createDate; }

    public void setDescription (String description) { Description = description; }

    public void setDirection (int direction) { Direction = direction; }

    public void setID (String ID) { this.ID = ID; }

    public void setIsInvisible (String isInvisible) { IsInvisible = isInvisible; }

    public void setOwnerID (String ownerID) { OwnerID = ownerID; }

    public void setPicture (String picture) { Picture = picture; }

    public void setState (int state) { State = state; }

    public void setTemplateId (int templateId) { TemplateId = templateId; }

    public void setTitle (String title) { Title = title; }

    public void setType (int type) { Type = type; }
}
