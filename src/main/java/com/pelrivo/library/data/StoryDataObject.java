/*
 * Story wrapper that copies a generic DataObject's id, parent, children and values. It exposes the
 * "storyID", "ts", "storyTitle" and "articlesType" entries through getter and setter pairs, which
 * write and read the shared values.
 */
package com.pelrivo.library.data;

import com.pelrivo.android.library.data.DataObject;

public class StoryDataObject extends DataObject {

    public StoryDataObject(DataObject dataObject) {
        super(dataObject.getId(), dataObject.getParent(), dataObject.getChildren(), dataObject.getValues());
    }

    public String getStoryId() {
        return getValue("storyID");
    }

    public void setStoryId(String value) {
        addValue("storyID", value);
    }

    /**
     * The timestamp is kept as text exactly as given; no parsing or unit check is done.
     */
    public void setTS(String value) {
        addValue("ts", value);
    }

    public String getTS() {
        return getValue("ts");
    }

    public void setStoryTitle(String value) {
        addValue("storyTitle", value);
    }

    public String getStoryTitle() {
        return getValue("storyTitle");
    }

    public String getArticlesType() {
        return getValue("articlesType");
    }

    public void setArticlesType(String value) {
        addValue("articlesType", value);
    }

    @Override
    public String toString() {
        return getStoryId();
    }
}
