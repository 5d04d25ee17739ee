// Stand-in for AndEngine (org.andengine), written for this game: a node of the scene tree. Nothing is drawn; an
// update runs its update handlers, then its modifiers, then its children. Callbacks may change any of these lists
// during the update.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {
	private static final Comparator<Entity> Z_INDEX_COMPARATOR = new Comparator<Entity>() {
		@Override
		public int compare(final Entity pEntityA, final Entity pEntityB) {
			return Integer.compare(pEntityA.mZIndex, pEntityB.mZIndex);
		}
	};

	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();
	private Entity mParent;
	private float mX, mY;
	private float mScaleX = 1, mScaleY = 1;
	private float mRotation;
	private float mAlpha = 1;
	private boolean mVisible = true;
	private int mTag;
	private int mZIndex;

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public void onUpdate(final float pSecondsElapsed) {
		// Update handlers run before entity modifiers here. AndEngine runs the modifiers first, so
		// there a handler sees the values the modifiers set this tick.
		mUpdateHandlers.onUpdate(pSecondsElapsed);
		for (final IEntityModifier entityModifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
			if (mEntityModifiers.contains(entityModifier)) {
				entityModifier.onUpdate(pSecondsElapsed, this);
				if (entityModifier.isFinished()) {
					mEntityModifiers.remove(entityModifier);
				}
			}
		}
		for (final Entity child : new ArrayList<Entity>(mChildren)) {
			if (child.mParent == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	public void attachChild(final Entity pEntity) {
		if (pEntity.mParent != null) {
			throw new IllegalStateException("The entity already has a parent.");
		}
		mChildren.add(pEntity);
		pEntity.mParent = this;
	}

	public boolean detachChild(final Entity pEntity) {
		if (mChildren.remove(pEntity)) {
			pEntity.mParent = null;
			return true;
		}
		return false;
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public void detachChildren() {
		for (final Entity child : mChildren) {
			child.mParent = null;
		}
		mChildren.clear();
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public Entity getChildByIndex(final int pIndex) {
		return mChildren.get(pIndex);
	}

	public Entity getParent() {
		return mParent;
	}

	/**
	 * A stable sort by z-index: children with the same z-index keep their attach order.
	 */
	public void sortChildren() {
		Collections.sort(mChildren, Z_INDEX_COMPARATOR);
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.remove(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		mUpdateHandlers.clear();
	}

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	@Override
	public void setX(final float pX) {
		mX = pX;
	}

	@Override
	public void setY(final float pY) {
		mY = pY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	/**
	 * The x of this entity's origin in the scene: its own x plus its parents'.
	 */
	public float getSceneX() {
		return mParent == null ? mX : mX + mParent.getSceneX();
	}

	public float getSceneY() {
		return mParent == null ? mY : mY + mParent.getSceneY();
	}

	@Override
	public void setScale(final float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	@Override
	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	public void setAlpha(final float pAlpha) {
		mAlpha = pAlpha;
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setTag(final int pTag) {
		mTag = pTag;
	}

	public int getTag() {
		return mTag;
	}

	public void setZIndex(final int pZIndex) {
		mZIndex = pZIndex;
	}
}
