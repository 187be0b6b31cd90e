/*
 * Maps a negative catalog number to a fixed list of absolute sticker image URLs, with one
 * hard-coded array for each catalog from -1 through -7. The single static method keeps no state
 * between calls. It picks a branch in a switch, builds that branch's array, and returns it, so
 * nothing is cached or shared between callers. Any other number, including 0 and every positive
 * value, matches no case and yields null. Callers must therefore check for null before reading the
 * length or iterating. They must also treat array positions as list order, not as the numbers in
 * the file names.
 */
package com.nordetix.sticker;

/**
 * Has no fields and needs no instance, since every lookup goes through the static method. Each
 * table lives inside that one method body, so adding a catalog means adding one case label and its
 * array, and changing one catalog's list touches no other branch.
 */
public class StickerUrlCatalog {
	/**
	 * Returns a newly created array on each call, because a Java array creation expression
	 * allocates a new object every time it runs. A caller may sort, shorten or overwrite entries
	 * without changing what the next call returns. The strings themselves are literals, so only
	 * the array is new; asking for -5 still allocates a 58-slot array each time. The method is
	 * final as well as static, so a subclass cannot declare a same-signature static method to hide
	 * it.
	 */
	public static final String[] getStickerUrls(int catalog) {
		// Stays null for any catalog value that has no case below. There is no default branch, so
		// null, not an empty array, is what an unknown number such as 0, 3 or -8 produces.
		String[] urls = null;
		// Switches on the raw int, and only negative labels are present. Each case assigns one
		// array and then breaks, so exactly one branch runs for a matching value and none runs for
		// any other value. Without a break, control would fall into the next case and overwrite
		// urls with the following catalog's list.
		switch (catalog) {
		// Catalog -1 holds 32 URLs in the 01Deco folder, numbered 01 to 32 with two-digit
		// zero-padded names. Index i holds file number i + 1, so index 0 is 01.png and index 31 is
		// 32.png.
		case -1:
			// Each entry is a complete URL string returned exactly as written. The method does no
			// joining, checking or fetching, so a mistyped path only shows up when a caller tries
			// to load that image.
			urls = new String[]{
					"http://images.sticker-host.example/sticker/01Deco/01.png",
					"http://images.sticker-host.example/sticker/01Deco/02.png",
					"http://images.sticker-host.example/sticker/01Deco/03.png",
					"http://images.sticker-host.example/sticker/01Deco/04.png",
					"http://images.sticker-host.example/sticker/01Deco/05.png",
					"http://images.sticker-host.example/sticker/01Deco/06.png",
					"http://images.sticker-host.example/sticker/01Deco/07.png",
					"http://images.sticker-host.example/sticker/01Deco/08.png",
					"http://images.sticker-host.example/sticker/01Deco/09.png",
					"http://images.sticker-host.example/sticker/01Deco/10.png",
					"http://images.sticker-host.example/sticker/01Deco/11.png",
					"http://images.sticker-host.example/sticker/01Deco/12.png",
					"http://images.sticker-host.example/sticker/01Deco/13.png",
					"http://images.sticker-host.example/sticker/01Deco/14.png",
					"http://images.sticker-host.example/sticker/01Deco/15.png",
					"http://images.sticker-host.example/sticker/01Deco/16.png",
					"http://images.sticker-host.example/sticker/01Deco/17.png",
					"http://images.sticker-host.example/sticker/01Deco/18.png",
					"http://images.sticker-host.example/sticker/01Deco/19.png",
					"http://images.sticker-host.example/sticker/01Deco/20.png",
					"http://images.sticker-host.example/sticker/01Deco/21.png",
					"http://images.sticker-host.example/sticker/01Deco/22.png",
					"http://images.sticker-host.example/sticker/01Deco/23.png",
					"http://images.sticker-host.example/sticker/01Deco/24.png",
					"http://images.sticker-host.example/sticker/01Deco/25.png",
					"http://images.sticker-host.example/sticker/01Deco/26.png",
					"http://images.sticker-host.example/sticker/01Deco/27.png",
					"http://images.sticker-host.example/sticker/01Deco/28.png",
					"http://images.sticker-host.example/sticker/01Deco/29.png",
					"http://images.sticker-host.example/sticker/01Deco/30.png",
					"http://images.sticker-host.example/sticker/01Deco/31.png",
					"http://images.sticker-host.example/sticker/01Deco/32.png"};
			// Leaves the switch so that the -1 list is the one returned; without it the -2
			// assignment would run next and replace it.
			break;
		// Catalog -2 holds 28 URLs from the 02Pop folder, numbered 01 to 28 without gaps, so the
		// array length, 28, equals the highest file number.
		case -2:
			// As in every case, the length is fixed by this initializer alone. Callers that need
			// the count should read urls.length rather than assume a shared size, since the seven
			// catalogs hold 32, 28, 40, 32, 58, 49 and 55 entries.
			urls = new String[]{
					"http://images.sticker-host.example/sticker/02Pop/01.png",
					"http://images.sticker-host.example/sticker/02Pop/02.png",
					"http://images.sticker-host.example/sticker/02Pop/03.png",
					"http://images.sticker-host.example/sticker/02Pop/04.png",
					"http://images.sticker-host.example/sticker/02Pop/05.png",
					"http://images.sticker-host.example/sticker/02Pop/06.png",
					"http://images.sticker-host.example/sticker/02Pop/07.png",
					"http://images.sticker-host.example/sticker/02Pop/08.png",
					"http://images.sticker-host.example/sticker/02Pop/09.png",
					"http://images.sticker-host.example/sticker/02Pop/10.png",
					"http://images.sticker-host.example/sticker/02Pop/11.png",
					"http://images.sticker-host.example/sticker/02Pop/12.png",
					"http://images.sticker-host.example/sticker/02Pop/13.png",
					"http://images.sticker-host.example/sticker/02Pop/14.png",
					"http://images.sticker-host.example/sticker/02Pop/15.png",
					"http://images.sticker-host.example/sticker/02Pop/16.png",
					"http://images.sticker-host.example/sticker/02Pop/17.png",
					"http://images.sticker-host.example/sticker/02Pop/18.png",
					"http://images.sticker-host.example/sticker/02Pop/19.png",
					"http://images.sticker-host.example/sticker/02Pop/20.png",
					"http://images.sticker-host.example/sticker/02Pop/21.png",
					"http://images.sticker-host.example/sticker/02Pop/22.png",
					"http://images.sticker-host.example/sticker/02Pop/23.png",
					"http://images.sticker-host.example/sticker/02Pop/24.png",
					"http://images.sticker-host.example/sticker/02Pop/25.png",
					"http://images.sticker-host.example/sticker/02Pop/26.png",
					"http://images.sticker-host.example/sticker/02Pop/27.png",
					"http://images.sticker-host.example/sticker/02Pop/28.png"};
			// Ends the -2 branch so its 28 entries are returned unchanged.
			break;
		// Catalog -3 holds 40 URLs from the 03White folder, and its file numbers are not
		// contiguous: 09, 16, 37 and 43 do not appear, and the list stops at 44. Position
		// therefore drifts further from file number after each gap. Index 8 holds 10.png, index 14
		// holds 17.png, index 34 holds 38.png, and the last entry, index 39, holds 44.png.
		case -3:
			// For this catalog, code that maps a sticker back to its file must use the URL string
			// itself, not the array index. Inserting an entry in numeric order would shift every
			// later index by one for any caller that stored positions.
			urls = new String[]{
					"http://images.sticker-host.example/sticker/03White/01.png",
					"http://images.sticker-host.example/sticker/03White/02.png",
					"http://images.sticker-host.example/sticker/03White/03.png",
					"http://images.sticker-host.example/sticker/03White/04.png",
					"http://images.sticker-host.example/sticker/03White/05.png",
					"http://images.sticker-host.example/sticker/03White/06.png",
					"http://images.sticker-host.example/sticker/03White/07.png",
					"http://images.sticker-host.example/sticker/03White/08.png",
					"http://images.sticker-host.example/sticker/03White/10.png",
					"http://images.sticker-host.example/sticker/03White/11.png",
					"http://images.sticker-host.example/sticker/03White/12.png",
					"http://images.sticker-host.example/sticker/03White/13.png",
					"http://images.sticker-host.example/sticker/03White/14.png",
					"http://images.sticker-host.example/sticker/03White/15.png",
					"http://images.sticker-host.example/sticker/03White/17.png",
					"http://images.sticker-host.example/sticker/03White/18.png",
					"http://images.sticker-host.example/sticker/03White/19.png",
					"http://images.sticker-host.example/sticker/03White/20.png",
					"http://images.sticker-host.example/sticker/03White/21.png",
					"http://images.sticker-host.example/sticker/03White/22.png",
					"http://images.sticker-host.example/sticker/03White/23.png",
					"http://images.sticker-host.example/sticker/03White/24.png",
					"http://images.sticker-host.example/sticker/03White/25.png",
					"http://images.sticker-host.example/sticker/03White/26.png",
					"http://images.sticker-host.example/sticker/03White/27.png",
					"http://images.sticker-host.example/sticker/03White/28.png",
					"http://images.sticker-host.example/sticker/03White/29.png",
					"http://images.sticker-host.example/sticker/03White/30.png",
					"http://images.sticker-host.example/sticker/03White/31.png",
					"http://images.sticker-host.example/sticker/03White/32.png",
					"http://images.sticker-host.example/sticker/03White/33.png",
					"http://images.sticker-host.example/sticker/03White/34.png",
					"http://images.sticker-host.example/sticker/03White/35.png",
					"http://images.sticker-host.example/sticker/03White/36.png",
					"http://images.sticker-host.example/sticker/03White/38.png",
					"http://images.sticker-host.example/sticker/03White/39.png",
					"http://images.sticker-host.example/sticker/03White/40.png",
					"http://images.sticker-host.example/sticker/03White/41.png",
					"http://images.sticker-host.example/sticker/03White/42.png",
					"http://images.sticker-host.example/sticker/03White/44.png"};
			// Closes the -3 branch once the 40-element array is assigned.
			break;
		// Catalog -4 holds 32 URLs from the 04Words folder, numbered 01 to 32 without gaps.
		// Entries 01 to 13 end in lower-case .png and entries 14 to 32 end in upper-case .PNG. The
		// strings are returned as written, so code that filters or compares by extension has to
		// accept both spellings.
		case -4:
			// The comma after the final string is legal in a Java array initializer and adds no
			// element. The array still has 32 entries, not 33, and none of them is null.
			urls = new String[]{
					"http://images.sticker-host.example/sticker/04Words/01.png",
					"http://images.sticker-host.example/sticker/04Words/02.png",
					"http://images.sticker-host.example/sticker/04Words/03.png",
					"http://images.sticker-host.example/sticker/04Words/04.png",
					"http://images.sticker-host.example/sticker/04Words/05.png",
					"http://images.sticker-host.example/sticker/04Words/06.png",
					"http://images.sticker-host.example/sticker/04Words/07.png",
					"http://images.sticker-host.example/sticker/04Words/08.png",
					"http://images.sticker-host.example/sticker/04Words/09.png",
					"http://images.sticker-host.example/sticker/04Words/10.png",
					"http://images.sticker-host.example/sticker/04Words/11.png",
					"http://images.sticker-host.example/sticker/04Words/12.png",
					"http://images.sticker-host.example/sticker/04Words/13.png",
					"http://images.sticker-host.example/sticker/04Words/14.PNG",
					"http://images.sticker-host.example/sticker/04Words/15.PNG",
					"http://images.sticker-host.example/sticker/04Words/16.PNG",
					"http://images.sticker-host.example/sticker/04Words/17.PNG",
					"http://images.sticker-host.example/sticker/04Words/18.PNG",
					"http://images.sticker-host.example/sticker/04Words/19.PNG",
					"http://images.sticker-host.example/sticker/04Words/20.PNG",
					"http://images.sticker-host.example/sticker/04Words/21.PNG",
					"http://images.sticker-host.example/sticker/04Words/22.PNG",
					"http://images.sticker-host.example/sticker/04Words/23.PNG",
					"http://images.sticker-host.example/sticker/04Words/24.PNG",
					"http://images.sticker-host.example/sticker/04Words/25.PNG",
					"http://images.sticker-host.example/sticker/04Words/26.PNG",
					"http://images.sticker-host.example/sticker/04Words/27.PNG",
					"http://images.sticker-host.example/sticker/04Words/28.PNG",
					"http://images.sticker-host.example/sticker/04Words/29.PNG",
					"http://images.sticker-host.example/sticker/04Words/30.PNG",
					"http://images.sticker-host.example/sticker/04Words/31.PNG",
					"http://images.sticker-host.example/sticker/04Words/32.PNG",};
			// Ends the -4 branch. No other case shares its array, so this list can be edited
			// without affecting any other catalog.
			break;
		// Catalog -5 holds 58 URLs in one folder under sticker/sticker, with three-digit file
		// names. Number 002 is absent, so the list runs 001, 003, 004 and on to 059. Index 0 is
		// 001.png, index 1 is 003.png, and from index 1 on, index i holds file number i + 2,
		// ending at index 57 with 059.png.
		case -5:
			// All 58 entries share one folder path and differ only in the file name. Moving that
			// folder means changing every string in this initializer, and the same holds for the
			// -7 list.
			urls = new String[]{
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/001.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/003.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/004.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/005.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/006.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/007.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/008.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/009.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/010.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/011.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/012.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/013.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/014.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/015.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/016.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/017.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/018.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/019.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/020.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/021.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/022.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/023.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/024.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/025.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/026.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/027.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/028.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/029.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/030.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/031.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/032.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/033.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/034.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/035.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/036.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/037.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/038.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/039.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/040.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/041.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/042.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/043.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/044.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/045.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/046.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/047.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/048.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/049.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/050.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/051.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/052.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/053.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/054.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/055.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/056.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/057.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/058.png",
					"http://images.sticker-host.example/sticker/sticker/d9488a59-1580-4795-bb04-0d37350d5072/059.png"};
			// Ends the -5 branch, which at 58 entries is the largest list returned.
			break;
		// Catalog -6 holds 49 URLs under nocropios/decoration, numbered 01 to 49 with no gaps.
		// Index i holds file number i + 1, so the last index is 48.
		case -6:
			// These paths have two folder levels below sticker, while catalogs -1 to -4 have one.
			// Callers that take a file name from a URL should split on the last slash rather than
			// count path segments.
			urls = new String[]{
					"http://images.sticker-host.example/sticker/nocropios/decoration/01.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/02.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/03.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/04.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/05.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/06.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/07.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/08.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/09.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/10.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/11.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/12.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/13.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/14.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/15.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/16.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/17.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/18.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/19.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/20.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/21.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/22.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/23.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/24.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/25.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/26.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/27.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/28.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/29.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/30.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/31.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/32.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/33.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/34.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/35.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/36.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/37.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/38.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/39.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/40.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/41.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/42.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/43.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/44.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/45.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/46.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/47.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/48.png",
					"http://images.sticker-host.example/sticker/nocropios/decoration/49.png"};
			// Ends the -6 branch after its 49 entries are assigned.
			break;
		// Catalog -7 holds 55 URLs in another folder under sticker/sticker, with two-digit names
		// from 01 to 55. Catalog -5 uses three-digit names, so code that builds or parses these
		// names must not assume one width across catalogs.
		case -7:
			// Numbering here is contiguous, so index i holds file number i + 1; for example, index
			// 54 is 55.png.
			urls = new String[]{
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/01.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/02.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/03.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/04.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/05.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/06.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/07.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/08.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/09.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/10.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/11.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/12.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/13.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/14.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/15.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/16.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/17.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/18.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/19.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/20.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/21.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/22.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/23.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/24.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/25.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/26.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/27.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/28.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/29.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/30.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/31.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/32.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/33.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/34.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/35.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/36.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/37.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/38.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/39.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/40.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/41.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/42.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/43.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/44.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/45.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/46.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/47.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/48.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/49.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/50.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/51.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/52.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/53.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/54.png",
					"http://images.sticker-host.example/sticker/sticker/5d681845-af82-4195-b4a9-35dc542f2252/55.png"};
			// Ends the last case. No default branch follows, so values below -7 or above -1 leave
			// urls at null.
			break;

		}
		// Returns the chosen array, or null when no case matched. For example, getStickerUrls(-3)
		// returns 40 URLs, while getStickerUrls(0) and getStickerUrls(-8) both return null. The
		// caller owns whatever array comes back.
		return urls;
	}
}
