/*
 * Stored by ORMLite in the location table, one row per fix. The public constructor copies the
 * fields of an AMap fix, and the package-private no-argument constructor is the one ORMLite uses
 * to rebuild rows it reads back.
 */
package com.sytavio.carrier.common.bean;

import com.amap.api.location.AMapLocation;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A location fix waiting for upload; LocationService stores it, LocationUploadTask sends and
 * deletes it.
 */
@DatabaseTable(tableName = "location")
public class Location {
    /**
     * Set by the database on insert, so a fix built here keeps 0 until it is stored.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private String uid;
    @DatabaseField
    private double latitude;
    @DatabaseField
    private double longitude;
    @DatabaseField
    private float accuracy;
    @DatabaseField
    private float speed;
    @DatabaseField
    private float bearing;
    @DatabaseField
    private long time;
    @DatabaseField
    private int type;
    @DatabaseField
    private String address;

    Location() {
    }

    public Location(AMapLocation location, String uid) {
        // uid is stored as the caller passes it; the fix itself carries no user.
        this.uid = uid;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        accuracy = location.getAccuracy();
        speed = location.getSpeed();
        bearing = location.getBearing();
        // time is the fix's own time as the SDK reports it, not the time the row was written.
        time = location.getTime();
        type = location.getLocationType();
        address = location.getAddress();
    }
}
