// Stand-in for AndEngine (org.andengine), written for this game: something that changes an item over time.
package org.andengine.util.modifier;

public interface IModifier<T> {
	public void onUpdate(float pSecondsElapsed, T pItem);

	public boolean isFinished();

	public void reset();

	public interface IModifierListener<T> {
		public void onModifierStarted(IModifier<T> pModifier, T pItem);

		public void onModifierFinished(IModifier<T> pModifier, T pItem);
	}

	public static class DeepCopyNotSupportedException extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}
}
