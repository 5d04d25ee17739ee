// Stand-in for AndEngine (org.andengine), written for this game: a particle's scale, between two values.
package org.andengine.entity.particle.initializer;

public class ScaleParticleInitializer<T> implements IParticleInitializer<T> {
	public ScaleParticleInitializer(final float pMinScale, final float pMaxScale) {
	}
}
