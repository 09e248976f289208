/*
 * Holds one list row's title, description, address, object id and geographic point through plain
 * getters and setters with no checks. Each field stays null until its setter is called, and
 * getIcon returns null whatever has been set.
 */
package com.parse.starter;

import com.parse.ParseGeoPoint;

/**
 * One row of SecondActivity's list.
 */
public class Numbers
{
	private String			title;
	private String			description;
	private String			address;
	private String			objectId;
	/**
	 * A Parse geographic point, read back unchanged by getLocation.
	 */
	private ParseGeoPoint	location;

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getObjectID()
	{
		return objectId;
	}

	public void setObjectId(String objectId)
	{
		this.objectId = objectId;
	}

	public ParseGeoPoint getLocation()
	{
		return location;
	}

	public void setLocation(ParseGeoPoint location)
	{
		this.location = location;
	}

	// No row has an icon of its own: the row keeps the layout's image.
	public String getIcon()
	{
		return null;
	}
}
