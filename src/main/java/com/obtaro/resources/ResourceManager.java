/*
 * Holds the texture regions the game's screens draw with, one mutable field per region or numbered
 * set. createAllTextureRegions fills the fields by handing asset paths under gfx/ to
 * ResourceFactory, and each getter and setter pair then reads or replaces one field. Before that
 * call runs, every single-region getter returns null and every array getter returns a preallocated
 * array whose slots are all null. Arrays are handed out and stored by reference, so a caller that
 * writes into a returned array changes what every later caller of the same getter sees.
 */
package com.obtaro.resources;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

/**
 * Nothing here is static, so regions loaded by createAllTextureRegions are visible only through
 * the same ResourceManager instance that ran it.
 */
public class ResourceManager {
	
	/* texture regions */
	private ITextureRegion textureBackground;
	private ITextureRegion textureLogoMenu;
	private ITextureRegion textureChooseLevelMenu;
	private ITextureRegion textureSelectPicture;	
	private ITextureRegion textureSquare;
	private ITextureRegion textureRed;
	private ITextureRegion textureGreen;
	private ITextureRegion textureBlue;
	private ITextureRegion textureYellow;
	/**
	 * Tiled regions like this one are loaded from single button sheets by
	 * createTiledTextureRegion, while the plain ITextureRegion fields each come from one image.
	 */
	private ITiledTextureRegion tiledTextureStartMenu;	
	
	private ITiledTextureRegion tiledTextureInfoMenu;
	private ITextureRegion textureInfoDialog;
	/**
	 * Three slots to match the count 3 that createAllTextureRegions passes to
	 * createTiledTextureRegions; that call replaces this array, so the initial size only matters
	 * before loading.
	 */
	private ITiledTextureRegion[] tiledTextureMenuDifficult  = new ITiledTextureRegion[3];
	
	/**
	 * Nine slots, matching the count 9 used when the catalog pictures are loaded;
	 * setTextureCatolog replaces the whole array rather than filling these slots.
	 */
	private ITextureRegion[] textureCatolog = new ITextureRegion[9];
	
	/**
	 * Three slots, matching the count 3 passed for the jigsaw set; until loading runs, each slot
	 * is null.
	 */
	private ITextureRegion[] textureJigsawLevel = new ITextureRegion[3];
	
	private ITextureRegion textureEffect;
	/**
	 * Nine slots, matching the count 9 used for the items set in createAllTextureRegions.
	 */
	private ITextureRegion[] textureItems = new ITextureRegion[9];	
	
	/**
	 * Two slots, matching the count 2 passed for the board set.
	 */
	private ITextureRegion[] textureboard = new ITextureRegion[2];
	
	private ITextureRegion textureUp;
	private ITextureRegion textureDown;
	
	private ITextureRegion textureTrick;
	private ITextureRegion textureBlackBg;
	private ITiledTextureRegion tiledTextureLevelReplay;
	private ITiledTextureRegion tiledTextureLevelNext;
	private ITextureRegion textureEffectFinish;
	private ITextureRegion textureLevelText;
	
	/*Trong game*/
	private ITiledTextureRegion tiledTextureGameCamera;
	private ITiledTextureRegion tiledTextureGameGallery;
	private ITiledTextureRegion tiledTextureGameGridView;
	private ITextureRegion      textureGameSmall;
	private ITextureRegion textureLevelDialog;

	private ITiledTextureRegion tiledTextureRegionMusic;
	private ITiledTextureRegion tiledTextureRegionSound;
	private ITiledTextureRegion tiledTextureMusicMenu;
	private ITiledTextureRegion tiledTextureSoundMenu;
	private ITiledTextureRegion tiledTextureMoreGames;
	private ITiledTextureRegion tiledTextureVote;
	
	public ITextureRegion getTextureTrick() {
		return textureTrick;
	}

	public void setTextureTrick(ITextureRegion textureTrick) {
		this.textureTrick = textureTrick;
	}

	public ITextureRegion getTextureBlackBg() {
		return textureBlackBg;
	}

	public void setTextureBlackBg(ITextureRegion textureBlackBg) {
		this.textureBlackBg = textureBlackBg;
	}

	/**
	 * Returns the stored array itself, not a copy, so assigning into one of its slots changes the
	 * item region every later caller receives.
	 */
	public ITextureRegion[] getTextureItems() {
		return textureItems;
	}

	/**
	 * Keeps the caller's array reference as is; its length is not checked against the nine slots
	 * allocated at the field.
	 */
	public void setTextureItems(ITextureRegion[] textureItems) {
		this.textureItems = textureItems;
	}

	public ITextureRegion getTextureEffectFinish() {
		return textureEffectFinish;
	}

	public void setTextureEffectFinish(ITextureRegion textureEffectFinish) {
		this.textureEffectFinish = textureEffectFinish;
	}

	public ITextureRegion getTextureUp() {
		return textureUp;
	}

	public void setTextureUp(ITextureRegion textureUp) {
		this.textureUp = textureUp;
	}

	public ITextureRegion getTextureDown() {
		return textureDown;
	}

	public void setTextureDown(ITextureRegion textureDown) {
		this.textureDown = textureDown;
	}
	
	public ITiledTextureRegion getTiledTextureLevelNext() {
		return tiledTextureLevelNext;
	}

	public void setTiledTextureLevelNext(ITiledTextureRegion tiledTextureLevelNext) {
		this.tiledTextureLevelNext = tiledTextureLevelNext;
	}

	public ITiledTextureRegion getTiledTextureLevelReplay() {
		return tiledTextureLevelReplay;
	}

	public void setTiledTextureLevelReplay(ITiledTextureRegion tiledTextureLevelReplay) {
		this.tiledTextureLevelReplay = tiledTextureLevelReplay;
	}

	public ITextureRegion getTextureEffect() {
		return textureEffect;
	}

	public void setTextureEffect(ITextureRegion textureEffect) {
		this.textureEffect = textureEffect;
	}

	/**
	 * Same sharing rule as the other array getters: the returned array is the field, not a copy.
	 */
	public ITextureRegion[] getTextureboard() {
		return textureboard;
	}

	/**
	 * Replaces the two-slot array with whatever the caller passes, including null, which later
	 * getTextureboard calls then return.
	 */
	public void setTextureboard(ITextureRegion[] textureboard) {
		this.textureboard = textureboard;
	}

	public ITextureRegion getTextureLevelText() {
		return textureLevelText;
	}

	public void setTextureLevelText(ITextureRegion textureLevelText) {
		this.textureLevelText = textureLevelText;
	}

	public ITextureRegion getTextureLevelDialog() {
		return textureLevelDialog;
	}

	public void setTextureLevelDialog(ITextureRegion textureLevelDialog) {
		this.textureLevelDialog = textureLevelDialog;
	}

	/**
	 * Returns the shared jigsaw array; before loading, its three slots are null.
	 */
	public ITextureRegion[] getTextureJigsawLevel() {
		return textureJigsawLevel;
	}

	public void setTextureJigsawLevel(ITextureRegion[] textureJigsawLevel) {
		this.textureJigsawLevel = textureJigsawLevel;
	}

	public ITextureRegion getTextureGameSmall() {
		return textureGameSmall;
	}

	public ITiledTextureRegion getTiledTextureGameCamera() {
		return tiledTextureGameCamera;
	}

	public void setTiledTextureGameCamera(
			ITiledTextureRegion tiledTextureGameCamera) {
		this.tiledTextureGameCamera = tiledTextureGameCamera;
	}

	public ITiledTextureRegion getTiledTextureGameGallery() {
		return tiledTextureGameGallery;
	}

	public void setTiledTextureGameGallery(
			ITiledTextureRegion tiledTextureGameGallery) {
		this.tiledTextureGameGallery = tiledTextureGameGallery;
	}

	public ITiledTextureRegion getTiledTextureGameGridView() {
		return tiledTextureGameGridView;
	}

	public void setTiledTextureGameGridView(
			ITiledTextureRegion tiledTextureGameGridView) {
		this.tiledTextureGameGridView = tiledTextureGameGridView;
	}

	public void setTextureGameSmall(ITextureRegion textureGameSmall) {
		this.textureGameSmall = textureGameSmall;
	}
	public ITextureRegion getTextureLogoMenu() {
		return textureLogoMenu;
	}

	public void setTextureLogoMenu(ITextureRegion textureLogoMenu) {
		this.textureLogoMenu = textureLogoMenu;
	}

	public ITextureRegion getTextureChooseLevelMenu() {
		return textureChooseLevelMenu;
	}

	public void setTextureChooseLevelMenu(ITextureRegion textureChooseLevelMenu) {
		this.textureChooseLevelMenu = textureChooseLevelMenu;
	}

	public ITextureRegion getTextureSelectPicture() {
		return textureSelectPicture;
	}

	public void setTextureSelectPicture(ITextureRegion textureSelectPicture) {
		this.textureSelectPicture = textureSelectPicture;
	}

	public ITiledTextureRegion getTiledTextureStartMenu() {
		return tiledTextureStartMenu;
	}

	public void setTiledTextureStartMenu(ITiledTextureRegion tiledTextureStartMenu) {
		this.tiledTextureStartMenu = tiledTextureStartMenu;
	}	
	

	public ITextureRegion getTextureBackground() {
		return textureBackground;
	}

	public void setTextureBackground(ITextureRegion textureBackground) {
		this.textureBackground = textureBackground;
	}
	
	/**
	 * Returns the shared catalog array; writing into a slot changes the picture later callers of
	 * this getter see.
	 */
	public ITextureRegion[] getTextureCatolog() {
		return textureCatolog;
	}

	/**
	 * Stores the given array reference without copying it or checking its length, so later edits
	 * by the caller also show through getTextureCatolog.
	 */
	public void setTextureCatolog(ITextureRegion[] textureCatolog) {
		this.textureCatolog = textureCatolog;
	}

	public ITextureRegion getTextureInfoDialog() {
		return textureInfoDialog;
	}

	public void setTextureInfoDialog(ITextureRegion textureInfoDialog) {
		this.textureInfoDialog = textureInfoDialog;
	}

	public ITiledTextureRegion getTiledTextureInfoMenu() {
		return tiledTextureInfoMenu;
	}

	public void setTiledTextureInfoMenu(ITiledTextureRegion tiledTextureInfoMenu) {
		this.tiledTextureInfoMenu = tiledTextureInfoMenu;
	}

	public ITiledTextureRegion getTiledTextureRegionMusic() {
		return tiledTextureRegionMusic;
	}



	public void setTiledTextureRegionMusic(
			ITiledTextureRegion tiledTextureRegionMusic) {
		this.tiledTextureRegionMusic = tiledTextureRegionMusic;
	}



	public ITiledTextureRegion getTiledTextureRegionSound() {
		return tiledTextureRegionSound;
	}



	public void setTiledTextureRegionSound(
			ITiledTextureRegion tiledTextureRegionSound) {
		this.tiledTextureRegionSound = tiledTextureRegionSound;
	}



	public ITiledTextureRegion getTiledTextureMusicMenu() {
		return tiledTextureMusicMenu;
	}



	public void setTiledTextureMusicMenu(ITiledTextureRegion tiledTextureMusicMenu) {
		this.tiledTextureMusicMenu = tiledTextureMusicMenu;
	}



	public ITiledTextureRegion getTiledTextureSoundMenu() {
		return tiledTextureSoundMenu;
	}
	
	/**
	 * Returns the shared array of tiled difficulty regions; before loading it holds three null
	 * slots.
	 */
	public ITiledTextureRegion[] getTiledTextureMenuDifficult() {
		return tiledTextureMenuDifficult;
	}

	/**
	 * Stores the caller's array directly, so its length replaces the three slots allocated at the
	 * field.
	 */
	public void setTiledTextureMenuDifficult(
			ITiledTextureRegion[] tiledTextureMenuDifficult) {
		this.tiledTextureMenuDifficult = tiledTextureMenuDifficult;
	}



	public void setTiledTextureSoundMenu(ITiledTextureRegion tiledTextureSoundMenu) {
		this.tiledTextureSoundMenu = tiledTextureSoundMenu;
	}

	public ITiledTextureRegion getTiledTextureMoreGames() {
		return tiledTextureMoreGames;
	}

	public void setTiledTextureMoreGames(ITiledTextureRegion tiledTextureMoreGames) {
		this.tiledTextureMoreGames = tiledTextureMoreGames;
	}

	public ITiledTextureRegion getTiledTextureVote() {
		return tiledTextureVote;
	}

	public void setTiledTextureVote(ITiledTextureRegion tiledTextureVote) {
		this.tiledTextureVote = tiledTextureVote;
	}

	public ITextureRegion getTextureSquare() {
		return textureSquare;
	}
	public void setTextureSquare(ITextureRegion textureSquare) {
		this.textureSquare = textureSquare;
	}
	public ITextureRegion getTextureRed() {
		return textureRed;
	}
	public void setTextureRed(ITextureRegion textureRed) {
		this.textureRed = textureRed;
	}
	public ITextureRegion getTextureGreen() {
		return textureGreen;
	}
	public void setTextureGreen(ITextureRegion textureGreen) {
		this.textureGreen = textureGreen;
	}
	public ITextureRegion getTextureBlue() {
		return textureBlue;
	}
	public void setTextureBlue(ITextureRegion textureBlue) {
		this.textureBlue = textureBlue;
	}
	/**
	 * Like the other colour getters, returns null until createAllTextureRegions or
	 * setTextureYellow has stored a region.
	 */
	public ITextureRegion getTextureYellow() {
		return textureYellow;
	}
	/**
	 * Overwrites the yellow region with no check, so passing null makes getTextureYellow return
	 * null afterwards.
	 */
	public void setTextureYellow(ITextureRegion textureYellow) {
		this.textureYellow = textureYellow;
	}
	
	/**
	 * Loads the regions in one pass by giving asset paths to ResourceFactory and storing each
	 * result through its setter, so calling it again replaces every field it touches with a newly
	 * created region. Single images go through createTextureRegion, button sheets through
	 * createTiledTextureRegion with the arguments 1 and 2, and numbered sets through the plural
	 * factory methods, which take a path prefix and a count. If any factory call throws, the
	 * method stops there and fields set after it keep their previous values.
	 */
	public void createAllTextureRegions()
	{	

		
		setTextureBackground(ResourceFactory.createTextureRegion("gfx/backgrounds/bg.png"));
		setTextureLogoMenu(ResourceFactory.createTextureRegion("gfx/texts/logo.png"));
		setTextureChooseLevelMenu(ResourceFactory.createTextureRegion("gfx/texts/choose_level.png"));
		setTextureSelectPicture(ResourceFactory.createTextureRegion("gfx/texts/select_picture.png"));
		// Every button sheet in this method is loaded with the same 1, 2 pair of extra arguments.
		setTiledTextureStartMenu(ResourceFactory.createTiledTextureRegion("gfx/buttons/start_btn.png", 1,2));		

		setTextureBackground(ResourceFactory.createTextureRegion("gfx/backgrounds/bg.png"));
		setTiledTextureSoundMenu(ResourceFactory.createTiledTextureRegion("gfx/buttons/btn_sound.png", 1,2));
		setTiledTextureMusicMenu(ResourceFactory.createTiledTextureRegion("gfx/buttons/btn_music.png", 1,2));
		
		setTiledTextureInfoMenu(ResourceFactory.createTiledTextureRegion("gfx/buttons/info_btn.png", 1, 2));
		setTextureInfoDialog(ResourceFactory.createTextureRegion("gfx/dialogs/info_dialog.png"));
		// The factory receives the prefix gfx/catologs/picture_ and the count 9, and the array it
		// returns replaces the nine-slot catalog field.
		setTextureCatolog(ResourceFactory.createTextureRegions("gfx/catologs/picture_",9));
		// Same prefix-and-count form, with 3 to match the three-slot jigsaw field.
		setTextureJigsawLevel(ResourceFactory.createTextureRegions("gfx/masks/jigsaw_level",3));		
		// Count 2 here, matching the two-slot board field.
		setTextureboard(ResourceFactory.createTextureRegions("gfx/backgrounds/board",2));	
		// Tiled form of the plural call: the prefix, the same 1, 2 pair used for single button
		// sheets, then the count 3 that matches the three-slot difficulty field.
		setTiledTextureMenuDifficult(ResourceFactory.createTiledTextureRegions("gfx/buttons/btn_level_0",1,2,3));
		
		//Trong game
		setTiledTextureGameCamera(ResourceFactory.createTiledTextureRegion("gfx/buttons/btn_camera.png", 1, 2));
		// In-game buttons, each loaded from its own sheet with the same 1, 2 arguments as the menu
		// buttons above.
		setTiledTextureGameGallery(ResourceFactory.createTiledTextureRegion("gfx/buttons/btn_gallery.png", 1, 2));
		setTiledTextureGameGridView(ResourceFactory.createTiledTextureRegion("gfx/buttons/btn_gridview.png", 1, 2));		
		// The next and replay sheets are stored in fields that getTiledTextureLevelNext and
		// getTiledTextureLevelReplay return unchanged.
		setTiledTextureLevelNext(ResourceFactory.createTiledTextureRegion("gfx/buttons/btnnext.png", 1,2));
		setTiledTextureLevelReplay(ResourceFactory.createTiledTextureRegion("gfx/buttons/btnreplay.png", 1,2));
		
		setTiledTextureMoreGames(ResourceFactory.createTiledTextureRegion("gfx/buttons/btn_moregame.png", 1,  2));
		setTiledTextureVote(ResourceFactory.createTiledTextureRegion("gfx/buttons/btn_vote.png", 1, 2));
		
		// From here on, plain single-image regions are loaded, each into its own field through its
		// setter.
		setTextureSquare(ResourceFactory.createTextureRegion("gfx/backgrounds/square.png"));
		setTextureEffect(ResourceFactory.createTextureRegion("gfx/effects/star_effect.png"));
		setTextureUp(ResourceFactory.createTextureRegion("gfx/buttons/up.png"));
		setTextureDown(ResourceFactory.createTextureRegion("gfx/buttons/down.png"));
		
		// Loaded after the star effect but independent of it; the order of these single-image
		// calls only decides which fields are set if a later call throws.
		setTextureEffectFinish(ResourceFactory.createTextureRegion("gfx/effects/finish_effect.png"));
		
		// The black background and trick images both come from gfx/backgrounds, like the square
		// loaded above.
		setTextureBlackBg(ResourceFactory.createTextureRegion("gfx/backgrounds/black_bg.png"));
	    setTextureTrick(ResourceFactory.createTextureRegion("gfx/backgrounds/trick.png"));
		
		
		/*Game*/
		setTextureItems(ResourceFactory.createTextureRegions("gfx/items/picture_",9));
		
		// The four coloured regions are separate images under gfx/animateds, each kept in its own
		// field rather than an array.
		setTextureRed(ResourceFactory.createTextureRegion("gfx/animateds/red.png"));
		setTextureGreen(ResourceFactory.createTextureRegion("gfx/animateds/green.png"));
		setTextureBlue(ResourceFactory.createTextureRegion("gfx/animateds/blue.png"));
		setTextureYellow(ResourceFactory.createTextureRegion("gfx/animateds/yellow.png"));
		
		
	}



	
	
	
}
