// Stand-in for AndEngine (org.andengine), written for this game: a particle's rotation, between two angles.
package org.andengine.entity.particle.initializer;

public class RotationParticleInitializer<T> implements IParticleInitializer<T> {
	public RotationParticleInitializer(final float pMinRotation, final float pMaxRotation) {
	}
}
