/*
 * Holds the query options for a camera-roll lookup. It can be filled field by field, or from a
 * JS-side ReadableMap whose keys are read only when present, so absent keys leave their fields
 * null. The string group and asset types are turned into enum constants through their parse
 * methods, and the mime types are copied into a list of strings.
 */
package com.lantalio.react.modules.cameraroll.entity;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.lantalio.react.modules.cameraroll.enums.AssetTypeOptions;
import com.lantalio.react.modules.cameraroll.enums.GroupTypeOptions;

import java.util.ArrayList;
import java.util.List;

public class Options {
    /**
     * 	The number of photos wanted.
     */
    private Integer first;
    /**
     * Opaque cursor string passed straight through from the "after" key; nothing here interprets
     * it.
     */
    private String after;
    /**
     * 	The group type whose contents should be retrieved.
     */
    private GroupTypeOptions groupTypes;
    private String groupName;
    private AssetTypeOptions assetType;
    private List<String> mimeTypes;

    public Options() {
    }

    public Options(Integer first, String after, GroupTypeOptions groupTypes, String groupName, AssetTypeOptions assetType, List<String> mimeTypes) {
        this.first = first;
        this.after = after;
        this.groupTypes = groupTypes;
        this.groupName = groupName;
        this.assetType = assetType;
        this.mimeTypes = mimeTypes;
    }

    /**
     * When options is null, every field, mimeTypes included, stays null; otherwise mimeTypes is
     * always a non-null list, empty when the key is missing.
     */
    public Options(ReadableMap options) {
        if (options != null) {
            // Boxed so that "not given" (null) stays distinct from an explicit 0.
            this.first = options.hasKey("first") ? Integer.valueOf(options.getInt("first")) : null;
            this.after = options.hasKey("after") ? options.getString("after") : null;
            // An unrecognised string such as "album" makes parse return null, so groupTypes ends
            // up null just as if the key were absent; assetType below behaves the same way.
            this.groupTypes = options.hasKey("groupTypes") ? GroupTypeOptions.parse(options.getString("groupTypes")) : null;
            this.groupName = options.hasKey("groupName") ? options.getString("groupName") : null;
            this.assetType = options.hasKey("assetType") ? AssetTypeOptions.parse(options.getString("assetType")) : null;
            this.mimeTypes = new ArrayList<>();
            ReadableArray mimeTypes = options.hasKey("mimeTypes") ? options.getArray("mimeTypes") : null;
            if (mimeTypes != null) {
                Integer length = mimeTypes.size();
                // Copies each entry by index, so the list keeps the JS order and any duplicates.
                for (Integer i = 0; i < length; i++) {
                    this.mimeTypes.add(mimeTypes.getString(i));
                }
            }
        }
    }

    public Integer getFirst() {
        return first;
    }

    public void setFirst(Integer first) {
        this.first = first;
    }

    public String getAfter() {
        return after;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    public GroupTypeOptions getGroupTypes() {
        return groupTypes;
    }

    public void setGroupTypes(GroupTypeOptions groupTypes) {
        this.groupTypes = groupTypes;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public AssetTypeOptions getAssetType() {
        return assetType;
    }

    public void setAssetType(AssetTypeOptions assetType) {
        this.assetType = assetType;
    }

    public List<String> getMimeTypes() {
        return mimeTypes;
    }

    /**
     * Stores the list reference given, so the caller's later changes to that list show through
     * here.
     */
    public void setMimeTypes(List<String> mimeTypes) {
        this.mimeTypes = mimeTypes;
    }
}
