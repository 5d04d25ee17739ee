// Stand-in for AndEngine (org.andengine), written for this game: a particle system. It keeps its emitter, initializers and spawn
// switch; no particles are simulated or drawn.
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteParticleSystem extends Entity {
	private final IParticleEmitter mParticleEmitter;
	private final ArrayList<IParticleInitializer<Sprite>> mParticleInitializers = new ArrayList<IParticleInitializer<Sprite>>();
	private boolean mParticlesSpawnEnabled = true;

	public SpriteParticleSystem(final IParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum,
			final int pParticlesMaximum, final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		// The two rates, the maximum, the texture region and the buffer manager are ignored here.
		// AndEngine spawns sprites from that region at a rate between the two, up to that maximum.
		mParticleEmitter = pParticleEmitter;
	}

	public void addParticleInitializer(final IParticleInitializer<Sprite> pParticleInitializer) {
		mParticleInitializers.add(pParticleInitializer);
	}

	public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
		mParticlesSpawnEnabled = pParticlesSpawnEnabled;
	}

	public boolean isParticlesSpawnEnabled() {
		return mParticlesSpawnEnabled;
	}
}
