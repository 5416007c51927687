package com.fendatia.scoring;

/**
 * One playing card. The id is the deck cell value 1 to 54; the rank is looked up from it in
 * CardCatalog.rankTable. A wild-rank card counts as wild only while laizi is set: a new card has
 * it, so dealt and drawn cards may serve as wild; a card taken from the discard pile has it
 * cleared. Face up only tells whether the card's face is shown.
 */
public final class Card {
	/**
	 * Boxed, yet never null: both start at 0, and the constructor and every setter take an int, so
	 * getId().intValue() and getRank().intValue() cannot throw.
	 */
	private Integer id = 0;
	private Integer rank = 0;
	private String name;
	private int image;
	private int state;
	private int owner;
	private int position;
	private boolean laizi = true;
	private boolean faceUp;
	private boolean selected;
	private boolean declared;
	private boolean movable;

	public Card() {
	}

	/**
	 * Leaves rank at 0. Callers set it from CardCatalog.rankTable[id], so id 35 gets rank 9.
	 */
	public Card(int id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Integer getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getOwner() {
		return owner;
	}

	public void setOwner(int owner) {
		this.owner = owner;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isLaizi() {
		return laizi;
	}

	public void setLaizi(boolean laizi) {
		this.laizi = laizi;
	}

	public void setFaceUp(boolean faceUp) {
		this.faceUp = faceUp;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isDeclared() {
		return declared;
	}

	public void setDeclared(boolean declared) {
		this.declared = declared;
	}

	public void setMovable(boolean movable) {
		this.movable = movable;
	}
}
