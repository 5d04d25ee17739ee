// Stand-in for AndEngine (org.andengine), written for this game: what the entity modifiers change on an entity.
package org.andengine.entity;

public interface IEntity {
	public float getX();

	public float getY();

	public void setX(float pX);

	public void setY(float pY);

	public void setPosition(float pX, float pY);

	public void setScale(float pScale);

	public void setRotation(float pRotation);
}
