// Stand-in for AndEngine (org.andengine), written for this game: how long a particle lives.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.initializer.IParticleInitializer;

public class ExpireParticleInitializer<T> implements IParticleInitializer<T> {
	public ExpireParticleInitializer(final float pLifeTime) {
	}
}
