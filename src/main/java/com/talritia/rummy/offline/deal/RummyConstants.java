/*
 * Static tables for the game screens: a time-seeded random generator, bet and chip amounts,
 * display names, five gift catalogues, coin thresholds, hand-type and player-status labels, and
 * three numeric scales. Nothing here is computed; other code reads the entries by index.
 */
package com.talritia.rummy.offline.deal;

import java.util.Random;

public final class RummyConstants {
	/**
	 * Seeded from the clock, so each run produces a different sequence.
	 */
	public static final Random random = new Random(System.currentTimeMillis());

	/**
	 * maxBet and chipValues are not final and can be reassigned at runtime; the final arrays below
	 * still allow their elements to change.
	 */
	public static int maxBet = 200;
	public static int chipValues[] = { 2000, 3000, 4000, 5000, 7000, 9000, 12000 };
	public static final String playerNames[] = { "Aarav Menon", "Rohan Bhatt", "Kiran Joshi",
			"Imran Qureshi", "Tarun Mishra", "Farhan Ali",
			"Mohit Desai", "Nitin Kapoor", "Harish Pillai",
			"Gopal Verma", "Meera Iyer", "Dev Trivedi", "Anil Chopra",
			"Varun Nair", "Zubair Ansari", "Hitesh Shah", "Mohit Rawat",
			"Kunal Dave", "Subir Ghosh", "Ramesh Reddy", "Lalit Bansal" };

	/**
	 * Each gift row is {id, display name, price}, all kept as strings, so readers must parse the
	 * id and price as numbers before use.
	 */
	public static final String animalGifts[][] = { { "23", "Butterfly", "100" },
			{ "30", "Dinosaur", "50" },
			{ "31", "Shark", "50" },
			{ "77", "Chicken", "100" },
			{ "78", "Lucky Cat", "200" },
			{ "82", "Lobster", "200" },
			{ "169", "ButterFly", "300" },
			{ "170", "Lucky Coin", "300" }, };

	public static final String flowerGifts[][] = { { "3", "Red Rose", "100" },
			{ "6", "Blue Jasmine", "100" },
			{ "26", "Lucky Clover", "150" },
			{ "39", "Bouquet", "200" },
			{ "125", "Apple", "100" },
			{ "129", "Rose Bouquet", "200" },
			{ "134", "Cactus", "100" },
			{ "135", "Orchid", "100" },
			{ "136", "Bamboo Leaves", "150" },
			{ "139", "Sunflower", "150" },
			{ "146", "Bamboo Shoots", "200" },
			{ "147", "Pink Rose", "150" },
			{ "155", "Maple Tree", "300" },
			{ "160", "Cherry", "200" },
			{ "165", "Plum Blossom", "200" },
			{ "166", "Rose Only", "300" }, };

	public static final String foodGifts[][] = { { "5", "Candy Bar", "100" },
			{ "11", "Mousse Cake", "500" },
			{ "24", "Icecream", "500" },
			{ "27", "Baumkuchen", "500" },
			{ "37", "Cupcake", "500" },
			{ "66", "Hamburger", "1000" },
			{ "67", "Cook", "800" },
			{ "70", "Fries", "500" },
			{ "94", "Candy", "50" },
			{ "145", "Ice Lolly", "50" },
			{ "148", "Fruit Shake", "100" },
			{ "149", "Chocolate Cake", "800" },
			{ "167", "Candied Haws", "300" },
			{ "168", "Wine", "300" }, };

	public static final String jewelryGifts[][] = { { "10", "Diamond Ring", "800" },
			{ "13", "Golden Brick", "2000" },
			{ "15", "Red Gemstone", "3000" },
			{ "19", "Crown", "5000" },
			{ "40", "Crystal Shoe", "1000" },
			{ "50", "Blue Gemstone", "1000" },
			{ "55", "Purple Gemstone R", "3000" },
			{ "109", "Necklace", "3000" },
			{ "140", "Pearl", "3000" },
			{ "163", "Crysital Piano", "300" },
			{ "164", "Luxury Bag", "300" }, };
	public static final String decorationGifts[][] = { { "21", "Balloon", "50" },
			{ "103", "Scarf", "100" },
			{ "110", "Golden Deer", "100" },
			{ "111", "Christmas Tree", "100" },
			{ "114", "Santa Clause", "150" },
			{ "117", "Santa Clause Hat", "100" },
			{ "130", "Photo Frame", "200" },
			{ "132", "Card", "200" },
			{ "161", "Socks", "200" },
			{ "162", "Merry-go-Round", "200" }, };

	/**
	 * Thresholds rise in order, from 2 to 100000.
	 */
	public static final int coinLevels[] = { 2, 20, 200, 2000, 10000, 100000 };
	/**
	 * Index 0 holds an empty label, so hand types start at 1 and run to 6.
	 */
	public static final String handTypeNames[] = { "", "TRIO", "STRAIGHT RUN", "NORMAL RUN", "COLOUR", "PAIR", "HIGH CARD" };
	/**
	 * multipliers, rankScores and rankCounts each have 11 entries and hold 0 at index 0.
	 * rankScores grows by 100 per index, so index 7 gives 700.
	 */
	public static final float multipliers[] = { 0, 0.5f, 1, 2, 4, 6, 8, 10, 12, 14, 16 };
	public static final int rankScores[] = { 0, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000 };
	public static final int rankCounts[] = { 0, 1, 1, 2, 1, 2, 1, 2, 1, 2, 1 };

	/**
	 * Indexes 5 to 8 hold Ready, an empty slot, Show and Win!
	 */
	public static final String playerStatusNames[] = { "Blind", "Seen", "TimeOut", "Packed", "Chaal",// 0-4
			"Ready", "", "Show", "Win!" };

}
