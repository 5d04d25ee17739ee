// Stand-in for AndEngine (org.andengine), written for this game: where particles come from.
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
}
