// Stand-in for AndEngine (org.andengine), written for this game: a particle's alpha, between two values.
package org.andengine.entity.particle.initializer;

public class AlphaParticleInitializer<T> implements IParticleInitializer<T> {
	public AlphaParticleInitializer(final float pMinAlpha, final float pMaxAlpha) {
	}
}
