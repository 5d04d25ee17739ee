// Stand-in for AndEngine (org.andengine), written for this game: what a new particle is given.
package org.andengine.entity.particle.initializer;

public interface IParticleInitializer<T> {
}
