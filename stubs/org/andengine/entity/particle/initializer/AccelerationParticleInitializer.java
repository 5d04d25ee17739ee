// Stand-in for AndEngine (org.andengine), written for this game: a particle's acceleration.
package org.andengine.entity.particle.initializer;

public class AccelerationParticleInitializer<T> implements IParticleInitializer<T> {
	public AccelerationParticleInitializer(final float pAccelerationX, final float pAccelerationY) {
	}
}
