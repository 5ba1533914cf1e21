/*
 * Declares nothing but data: int constants whose values run from 0 to 66, and int arrays of large
 * integer values, all public, static and final, with no methods. Nothing in the class ties a
 * particular constant to a particular array, so pairing happens in calling code as
 * array[constant]. A constant only works against an array with more entries than its value, or the
 * lookup throws ArrayIndexOutOfBoundsException. The arrays are built once, when the class is first
 * initialized, and every reader shares the same array objects. The class itself never writes to
 * them after that.
 */
package app.resources;

// Styleable attribute arrays and the indices of single attributes within them.
public final class ResourceIds2 {
	/**
	 * Each index constant is a compile-time constant, a static final int with a literal
	 * initializer. The Java compiler copies such values into every class that reads them. Changing
	 * a value here therefore has no effect on those classes until they are recompiled too. The
	 * same copying does not apply to the arrays further down, which are read at run time.
	 */
	public static final int resId1 = 9;
	public static final int resId2 = 7;
	/**
	 * Many constants share a value: resId3, resId19, resId25, resId33 and others all hold 0.
	 * Searching the code for a number will not lead back to a single constant, and two constants
	 * with equal values are still separate names.
	 */
	public static final int resId3 = 0;
	public static final int resId4 = 8;
	public static final int resId5 = 10;
	/**
	 * A value of 64 only fits an array with at least 65 entries. Among the arrays below, that is
	 * resIdArray19 (127), resIdArray38 (124), resIdArray39 (115), resIdArray41 (122), resIdArray66
	 * (76) and resIdArray130 (67). Used with any shorter array, for example resIdArray1 with 29
	 * entries, the lookup throws at run time.
	 */
	public static final int resId6 = 64;
	public static final int resId7 = 10;
	public static final int resId8 = 8;
	public static final int resId9 = 1;
	public static final int resId10 = 9;
	public static final int resId11 = 11;
	/**
	 * A value of 65 needs at least 66 entries, which the same six arrays listed for resId6 have.
	 * resIdArray130, with 67 entries, has just one index to spare above this value.
	 */
	public static final int resId12 = 65;
	public static final int resId13 = 11;
	public static final int resId14 = 9;
	public static final int resId15 = 12;
	/**
	 * 66 is the largest value among all the index constants. It is exactly the last valid index of
	 * resIdArray130 (67 entries, indices 0 to 66), so raising it to 67 would overflow that array
	 * while still fitting the four longer arrays.
	 */
	public static final int resId16 = 66;
	public static final int resId17 = 12;
	public static final int resId18 = 10;
	public static final int resId19 = 0;
	public static final int resId20 = 13;
	public static final int resId21 = 13;
	public static final int resId22 = 11;
	public static final int resId23 = 1;
	public static final int resId24 = 14;
	/**
	 * Index 0 is valid for any non-empty array here. resIdArray4 and resIdArray14 have no entries,
	 * though, so even 0 throws when used with them.
	 */
	public static final int resId25 = 0;
	public static final int resId26 = 14;
	public static final int resId27 = 12;
	public static final int resId28 = 15;
	public static final int resId29 = 1;
	public static final int resId30 = 1;
	public static final int resId31 = 15;
	public static final int resId32 = 13;
	public static final int resId33 = 0;
	public static final int resId34 = 16;
	public static final int resId35 = 2;
	public static final int resId36 = 2;
	public static final int resId37 = 16;
	public static final int resId38 = 0;
	public static final int resId39 = 14;
	public static final int resId40 = 0;
	public static final int resId41 = 1;
	public static final int resId42 = 17;
	public static final int resId43 = 3;
	public static final int resId44 = 17;
	public static final int resId45 = 1;
	public static final int resId46 = 15;
	public static final int resId47 = 1;
	public static final int resId48 = 2;
	public static final int resId49 = 18;
	public static final int resId50 = 4;
	public static final int resId51 = 18;
	public static final int resId52 = 16;
	public static final int resId53 = 2;
	public static final int resId54 = 3;
	public static final int resId55 = 19;
	public static final int resId56 = 5;
	public static final int resId57 = 19;
	public static final int resId58 = 19;
	public static final int resId59 = 4;
	public static final int resId60 = 20;
	public static final int resId61 = 6;
	public static final int resId62 = 20;
	/**
	 * Values in this block repeat the low range 0 to 9 many times. That is expected for indices
	 * into short arrays, and each still has to be checked against the length of the array it is
	 * used with.
	 */
	public static final int resId63 = 0;
	public static final int resId64 = 20;
	public static final int resId65 = 0;
	public static final int resId66 = 5;
	public static final int resId67 = 21;
	public static final int resId68 = 7;
	public static final int resId69 = 21;
	public static final int resId70 = 21;
	public static final int resId71 = 1;
	public static final int resId72 = 6;
	public static final int resId73 = 22;
	public static final int resId74 = 8;
	public static final int resId75 = 22;
	public static final int resId76 = 2;
	public static final int resId77 = 7;
	public static final int resId78 = 23;
	public static final int resId79 = 23;
	public static final int resId80 = 0;
	public static final int resId81 = 8;
	public static final int resId82 = 24;
	public static final int resId83 = 24;
	public static final int resId84 = 1;
	public static final int resId85 = 9;
	public static final int resId86 = 25;
	public static final int resId87 = 25;
	public static final int resId88 = 0;
	public static final int resId89 = 2;
	public static final int resId90 = 26;
	public static final int resId91 = 0;
	public static final int resId92 = 26;
	public static final int resId93 = 1;
	public static final int resId94 = 27;
	public static final int resId95 = 1;
	public static final int resId96 = 27;
	public static final int resId97 = 2;
	public static final int resId98 = 1;
	public static final int resId99 = 28;
	public static final int resId100 = 2;
	public static final int resId101 = 28;
	public static final int resId102 = 2;
	public static final int resId103 = 29;
	public static final int resId104 = 3;
	public static final int resId105 = 29;
	public static final int resId106 = 3;
	public static final int resId107 = 30;
	public static final int resId108 = 4;
	public static final int resId109 = 30;
	public static final int resId110 = 4;
	public static final int resId111 = 31;
	public static final int resId112 = 5;
	public static final int resId113 = 31;
	public static final int resId114 = 6;
	public static final int resId115 = 32;
	public static final int resId116 = 6;
	public static final int resId117 = 32;
	public static final int resId118 = 7;
	public static final int resId119 = 33;
	public static final int resId120 = 7;
	public static final int resId121 = 33;
	public static final int resId122 = 8;
	public static final int resId123 = 34;
	public static final int resId124 = 8;
	public static final int resId125 = 34;
	public static final int resId126 = 9;
	public static final int resId127 = 35;
	public static final int resId128 = 9;
	public static final int resId129 = 35;
	public static final int resId130 = 0;
	public static final int resId131 = 36;
	public static final int resId132 = 10;
	public static final int resId133 = 36;
	public static final int resId134 = 0;
	public static final int resId135 = 1;
	public static final int resId136 = 37;
	public static final int resId137 = 11;
	public static final int resId138 = 37;
	public static final int resId139 = 1;
	public static final int resId140 = 2;
	public static final int resId141 = 38;
	public static final int resId142 = 12;
	public static final int resId143 = 39;
	public static final int resId144 = 2;
	public static final int resId145 = 3;
	public static final int resId146 = 39;
	public static final int resId147 = 13;
	public static final int resId148 = 40;
	public static final int resId149 = 3;
	public static final int resId150 = 4;
	public static final int resId151 = 40;
	public static final int resId152 = 14;
	public static final int resId153 = 41;
	public static final int resId154 = 4;
	public static final int resId155 = 5;
	public static final int resId156 = 41;
	public static final int resId157 = 15;
	public static final int resId158 = 5;
	public static final int resId159 = 6;
	public static final int resId160 = 42;
	public static final int resId161 = 16;
	public static final int resId162 = 6;
	public static final int resId163 = 7;
	public static final int resId164 = 43;
	public static final int resId165 = 17;
	public static final int resId166 = 0;
	public static final int resId167 = 7;
	public static final int resId168 = 8;
	public static final int resId169 = 44;
	public static final int resId170 = 18;
	public static final int resId171 = 1;
	public static final int resId172 = 8;
	public static final int resId173 = 0;
	public static final int resId174 = 9;
	public static final int resId175 = 45;
	public static final int resId176 = 19;
	public static final int resId177 = 2;
	public static final int resId178 = 9;
	public static final int resId179 = 10;
	public static final int resId180 = 46;
	public static final int resId181 = 0;
	public static final int resId182 = 20;
	public static final int resId183 = 12;
	public static final int resId184 = 47;
	public static final int resId185 = 1;
	public static final int resId186 = 0;
	public static final int resId187 = 0;
	public static final int resId188 = 14;
	public static final int resId189 = 48;
	public static final int resId190 = 2;
	public static final int resId191 = 1;
	public static final int resId192 = 1;
	public static final int resId193 = 0;
	public static final int resId194 = 49;
	public static final int resId195 = 3;
	public static final int resId196 = 2;
	public static final int resId197 = 1;
	public static final int resId198 = 0;
	public static final int resId199 = 50;
	public static final int resId200 = 4;
	public static final int resId201 = 0;
	public static final int resId202 = 3;
	public static final int resId203 = 2;
	public static final int resId204 = 0;
	public static final int resId205 = 51;
	public static final int resId206 = 5;
	public static final int resId207 = 1;
	public static final int resId208 = 4;
	public static final int resId209 = 3;
	public static final int resId210 = 0;
	public static final int resId211 = 52;
	public static final int resId212 = 6;
	public static final int resId213 = 0;
	public static final int resId214 = 2;
	public static final int resId215 = 5;
	public static final int resId216 = 4;
	public static final int resId217 = 1;
	public static final int resId218 = 53;
	public static final int resId219 = 7;
	public static final int resId220 = 1;
	public static final int resId221 = 6;
	public static final int resId222 = 0;
	public static final int resId223 = 2;
	public static final int resId224 = 54;
	public static final int resId225 = 2;
	public static final int resId226 = 0;
	public static final int resId227 = 7;
	public static final int resId228 = 1;
	public static final int resId229 = 3;
	public static final int resId230 = 55;
	public static final int resId231 = 3;
	public static final int resId232 = 1;
	public static final int resId233 = 8;
	public static final int resId234 = 2;
	public static final int resId235 = 4;
	public static final int resId236 = 56;
	public static final int resId237 = 0;
	public static final int resId238 = 4;
	public static final int resId239 = 2;
	public static final int resId240 = 9;
	public static final int resId241 = 3;
	public static final int resId242 = 5;
	public static final int resId243 = 59;
	public static final int resId244 = 1;
	public static final int resId245 = 5;
	public static final int resId246 = 3;
	public static final int resId247 = 10;
	public static final int resId248 = 4;
	public static final int resId249 = 6;
	public static final int resId250 = 60;
	public static final int resId251 = 2;
	public static final int resId252 = 6;
	public static final int resId253 = 4;
	public static final int resId254 = 5;
	public static final int resId255 = 7;
	public static final int resId256 = 61;
	public static final int resId257 = 7;
	public static final int resId258 = 5;
	public static final int resId259 = 6;
	public static final int resId260 = 8;
	public static final int resId261 = 62;
	public static final int resId262 = 8;
	public static final int resId263 = 6;
	public static final int resId264 = 7;
	public static final int resId265 = 9;
	public static final int resId266 = 63;
	/**
	 * Has 29 entries, so valid indices are 0 to 28. The value 2130969005 sits at index 12 and
	 * recurs in several other arrays. Indices 3 to 8 hold 2130968894 through 2130968899, the same
	 * run that resIdArray132 holds at its indices 5 to 10.
	 */
	public static final int[] resIdArray1 = new int[]{
		2130968663,
		2130968670,
		2130968671,
		2130968894,
		2130968895,
		2130968896,
		2130968897,
		2130968898,
		2130968899,
		2130968937,
		2130968956,
		2130968957,
		2130969005,
		2130969120,
		2130969128,
		2130969134,
		2130969135,
		2130969139,
		2130969158,
		2130969184,
		2130969308,
		2130969434,
		2130969484,
		2130969491,
		2130969492,
		2130969618,
		2130969622,
		2130969751,
		2130969765
	};
	/**
	 * Has one element. The trailing comma after it is allowed by Java and adds no second entry, so
	 * the length is 1 and only index 0 is valid. The same value is also the first element of
	 * resIdArray43, resIdArray68 and resIdArray101.
	 */
	public static final int[] resIdArray2 = new int[]{
		16842931,
	};
	/**
	 * A single element, 16843071, which also appears at index 0 of resIdArray27 and index 4 of
	 * resIdArray133.
	 */
	public static final int[] resIdArray3 = new int[]{
		16843071,
	};
	/**
	 * The empty initializer creates a zero-length array, not null. Reading its length gives 0, a
	 * loop over it does nothing, and any index, including 0, throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int[] resIdArray4 = new int[]{
	};
	/**
	 * Has six entries. Five of them (2130968663, 2130968670, 2130969120, 2130969622 and
	 * 2130969765) also occur in resIdArray1. The exception is 2130968828 at index 2.
	 */
	public static final int[] resIdArray5 = new int[]{
		2130968663,
		2130968670,
		2130968828,
		2130969120,
		2130969622,
		2130969765
	};
	/**
	 * Two entries, at indices 0 and 1.
	 */
	public static final int[] resIdArray6 = new int[]{
		2130969029,
		2130969164
	};
	/**
	 * Eight entries, indices 0 to 7. One value from the smaller range (16842994) is followed by
	 * seven from the larger range.
	 */
	public static final int[] resIdArray7 = new int[]{
		16842994,
		2130968730,
		2130968733,
		2130969297,
		2130969298,
		2130969430,
		2130969566,
		2130969572
	};
	/**
	 * Same six values in the same order as resIdArray121. The two are separate array objects, so
	 * == between them is false while Arrays.equals is true, and writing into one leaves the other
	 * unchanged.
	 */
	public static final int[] resIdArray8 = new int[]{
		16843036,
		16843156,
		16843157,
		16843158,
		16843532,
		16843533
	};
	/**
	 * 16843161 at index 1 here is also index 0 of resIdArray10 and the only element of
	 * resIdArray122.
	 */
	public static final int[] resIdArray9 = new int[]{
		16842960,
		16843161
	};
	/**
	 * Four entries; the last three are the consecutive values 16843849 to 16843851.
	 */
	public static final int[] resIdArray10 = new int[]{
		16843161,
		16843849,
		16843850,
		16843851
	};
	/**
	 * Eight entries; 2130969005, the value shared with resIdArray1, sits at index 3.
	 */
	public static final int[] resIdArray11 = new int[]{
		16842964,
		16843919,
		16844096,
		2130969005,
		2130969030,
		2130969287,
		2130969288,
		2130969608
	};
	public static final int[] resIdArray12 = new int[]{
		2130969599,
		2130969600,
		2130969604,
		2130969605
	};
	/**
	 * Three consecutive values, 2130969283 to 2130969285; valid indices 0 to 2.
	 */
	public static final int[] resIdArray13 = new int[]{
		2130969283,
		2130969284,
		2130969285
	};
	/**
	 * A second zero-length array, with the same behaviour as resIdArray4. It is a distinct object,
	 * so a reference comparison between the two is false.
	 */
	public static final int[] resIdArray14 = new int[]{
	};
	public static final int[] resIdArray15 = new int[]{
		16843033,
		2130969590,
		2130969749,
		2130969750
	};
	/**
	 * Four entries. 16843074 at index 0 also appears at index 2 of resIdArray124.
	 */
	public static final int[] resIdArray16 = new int[]{
		16843074,
		2130969745,
		2130969746,
		2130969747
	};
	public static final int[] resIdArray17 = new int[]{
		16842804,
		16843117,
		16843118,
		16843119,
		16843120,
		16843666,
		16843667
	};
	/**
	 * Has 22 entries (indices 0 to 21). Its last four values, 2130969098, 2130969107, 2130969663
	 * and 2130969718, match the last four of resIdArray128 in the same order.
	 */
	public static final int[] resIdArray18 = new int[]{
		16842804,
		2130968657,
		2130968658,
		2130968659,
		2130968660,
		2130968661,
		2130968984,
		2130968985,
		2130968986,
		2130968987,
		2130968989,
		2130968990,
		2130968991,
		2130968992,
		2130969009,
		2130969062,
		2130969098,
		2130969107,
		2130969210,
		2130969290,
		2130969663,
		2130969718
	};
	/**
	 * The longest array here, with 127 entries and valid indices 0 to 126. Since no index constant
	 * exceeds 66, every one of them falls inside its range.
	 */
	public static final int[] resIdArray19 = new int[]{
		16842839,
		16842926,
		2130968578,
		2130968579,
		2130968580,
		2130968581,
		2130968582,
		2130968583,
		2130968584,
		2130968585,
		2130968586,
		2130968587,
		2130968588,
		2130968589,
		2130968590,
		2130968592,
		2130968593,
		2130968594,
		2130968595,
		2130968596,
		2130968597,
		2130968598,
		2130968599,
		2130968600,
		2130968601,
		2130968602,
		2130968603,
		2130968604,
		2130968605,
		2130968606,
		2130968607,
		2130968608,
		2130968609,
		2130968610,
		2130968614,
		2130968618,
		2130968619,
		2130968620,
		2130968621,
		2130968656,
		2130968703,
		2130968722,
		2130968723,
		2130968724,
		2130968725,
		2130968726,
		2130968735,
		2130968736,
		2130968762,
		2130968773,
		2130968841,
		2130968842,
		2130968844,
		2130968846,
		2130968847,
		2130968848,
		2130968849,
		2130968867,
		2130968869,
		2130968881,
		2130968909,
		2130968952,
		2130968953,
		2130968954,
		2130968959,
		2130968964,
		2130968998,
		2130968999,
		2130969002,
		2130969003,
		2130969004,
		2130969134,
		2130969152,
		2130969293,
		2130969294,
		2130969295,
		2130969296,
		2130969299,
		2130969300,
		2130969301,
		2130969302,
		2130969303,
		2130969304,
		2130969305,
		2130969306,
		2130969307,
		2130969459,
		2130969460,
		2130969461,
		2130969483,
		2130969485,
		2130969499,
		2130969501,
		2130969502,
		2130969503,
		2130969537,
		2130969538,
		2130969539,
		2130969540,
		2130969582,
		2130969583,
		2130969629,
		2130969686,
		2130969688,
		2130969689,
		2130969690,
		2130969692,
		2130969693,
		2130969694,
		2130969695,
		2130969706,
		2130969707,
		2130969768,
		2130969769,
		2130969771,
		2130969772,
		2130969807,
		2130969822,
		2130969823,
		2130969824,
		2130969825,
		2130969826,
		2130969827,
		2130969828,
		2130969829,
		2130969830,
		2130969831
	};
	/**
	 * Twelve entries, indices 0 to 11.
	 */
	public static final int[] resIdArray20 = new int[]{
		2130968664,
		2130968674,
		2130968675,
		2130968677,
		2130968678,
		2130968679,
		2130969136,
		2130969137,
		2130969361,
		2130969440,
		2130969805,
		2130969806
	};
	/**
	 * Nine entries, indices 0 to 8.
	 */
	public static final int[] resIdArray21 = new int[]{
		16843065,
		2130969126,
		2130969159,
		2130969374,
		2130969557,
		2130969560,
		2130969780,
		2130969783,
		2130969788
	};
	/**
	 * Sixteen entries. 2130969005 is at index 1, and indices 11 to 14 include 2130969452,
	 * 2130969454 and 2130969455, values that recur together in resIdArray24 and resIdArray60.
	 */
	public static final int[] resIdArray22 = new int[]{
		2130968672,
		2130969005,
		2130969048,
		2130969049,
		2130969050,
		2130969051,
		2130969052,
		2130969053,
		2130969054,
		2130969129,
		2130969370,
		2130969433,
		2130969452,
		2130969454,
		2130969455,
		2130969513
	};
	public static final int[] resIdArray23 = new int[]{
		16843072,
		2130969178
	};
	/**
	 * Has 22 entries. Indices 13 to 19 hold exactly the seven values of resIdArray60 in the same
	 * order, and indices 20 and 21 hold the two values of resIdArray83.
	 */
	public static final int[] resIdArray24 = new int[]{
		16843039,
		16843040,
		16843840,
		2130968672,
		2130968689,
		2130968690,
		2130968691,
		2130968692,
		2130968693,
		2130968695,
		2130968696,
		2130968697,
		2130969113,
		2130969313,
		2130969314,
		2130969315,
		2130969452,
		2130969454,
		2130969455,
		2130969458,
		2130969544,
		2130969552
	};
	/**
	 * A single entry; only index 0 is valid.
	 */
	public static final int[] resIdArray25 = new int[]{
		2130968622
	};
	public static final int[] resIdArray26 = new int[]{
		2130969498,
		2130969555
	};
	/**
	 * Thirteen entries. Index 0 matches resIdArray3's only value. The entries from 2130968900 to
	 * 2130968906 appear here without 2130968902 and 2130968905, whereas resIdArray115 holds all
	 * seven values of that run.
	 */
	public static final int[] resIdArray27 = new int[]{
		16843071,
		16843072,
		2130968739,
		2130968740,
		2130968741,
		2130968743,
		2130968744,
		2130968745,
		2130968900,
		2130968901,
		2130968903,
		2130968904,
		2130968906
	};
	/**
	 * Four entries; the last three are consecutive, 2130968759 to 2130968761.
	 */
	public static final int[] resIdArray28 = new int[]{
		16843016,
		2130968759,
		2130968760,
		2130968761
	};
	/**
	 * Has 42 entries, indices 0 to 41. The pair 2130969544 and 2130969552 sits at indices 37 and
	 * 38, and is the same pair that makes up resIdArray83.
	 */
	public static final int[] resIdArray29 = new int[]{
		16842804,
		16842901,
		16842904,
		16842923,
		16843039,
		16843087,
		16843237,
		2130968765,
		2130968766,
		2130968770,
		2130968771,
		2130968774,
		2130968775,
		2130968776,
		2130968778,
		2130968779,
		2130968780,
		2130968781,
		2130968782,
		2130968783,
		2130968784,
		2130968789,
		2130968790,
		2130968791,
		2130968793,
		2130968821,
		2130968822,
		2130968823,
		2130968824,
		2130968825,
		2130968826,
		2130968827,
		2130969019,
		2130969127,
		2130969140,
		2130969144,
		2130969515,
		2130969544,
		2130969552,
		2130969562,
		2130969708,
		2130969723
	};
	/**
	 * Seven entries. Indices 4 and 6 hold 2130969541 and 2130969574, which are also the last two
	 * values of resIdArray75.
	 */
	public static final int[] resIdArray30 = new int[]{
		2130968764,
		2130968785,
		2130968786,
		2130968787,
		2130969541,
		2130969573,
		2130969574
	};
	public static final int[] resIdArray31 = new int[]{
		2130969160,
		2130969162,
		2130969163
	};
	public static final int[] resIdArray32 = new int[]{
		2130968817,
		2130968820
	};
	/**
	 * Three entries; index 1 holds 2130969344, the only value of resIdArray107.
	 */
	public static final int[] resIdArray33 = new int[]{
		2130968818,
		2130969344,
		2130969542
	};
	/**
	 * Has 24 entries, indices 0 to 23. Indices 4 to 11 are the consecutive run 2130969032 to
	 * 2130969039.
	 */
	public static final int[] resIdArray34 = new int[]{
		2130968832,
		2130968833,
		2130968834,
		2130968907,
		2130969032,
		2130969033,
		2130969034,
		2130969035,
		2130969036,
		2130969037,
		2130969038,
		2130969039,
		2130969047,
		2130969109,
		2130969364,
		2130969532,
		2130969534,
		2130969609,
		2130969751,
		2130969753,
		2130969754,
		2130969761,
		2130969764,
		2130969767
	};
	public static final int[] resIdArray35 = new int[]{
		2130969221,
		2130969222
	};
	/**
	 * Five entries. 16843173 at index 0 also opens resIdArray58.
	 */
	public static final int[] resIdArray36 = new int[]{
		16843173,
		16843551,
		16844359,
		2130968623,
		2130969206
	};
	/**
	 * Four entries. The first three of its values, 16843015, 2130968727 and 2130968737, also occur
	 * in resIdArray79, but 2130968738 does not.
	 */
	public static final int[] resIdArray37 = new int[]{
		16843015,
		2130968727,
		2130968737,
		2130968738
	};
	/**
	 * Has 124 entries, indices 0 to 123, long enough for every index constant. A long run from
	 * 2130969223 to 2130969278 is shared, with small gaps, with resIdArray39, resIdArray41 and
	 * resIdArray66. Its first value matches resIdArray139's only entry.
	 */
	public static final int[] resIdArray38 = new int[]{
		16842948,
		16842960,
		16842972,
		16842996,
		16842997,
		16842999,
		16843000,
		16843001,
		16843002,
		16843039,
		16843040,
		16843071,
		16843072,
		16843551,
		16843552,
		16843553,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843701,
		16843702,
		16843770,
		16843840,
		2130968632,
		2130968633,
		2130968684,
		2130968685,
		2130968686,
		2130968758,
		2130968889,
		2130968890,
		2130968983,
		2130969078,
		2130969079,
		2130969080,
		2130969081,
		2130969082,
		2130969083,
		2130969084,
		2130969085,
		2130969086,
		2130969087,
		2130969088,
		2130969089,
		2130969090,
		2130969092,
		2130969093,
		2130969094,
		2130969095,
		2130969096,
		2130969116,
		2130969223,
		2130969224,
		2130969225,
		2130969226,
		2130969227,
		2130969228,
		2130969229,
		2130969230,
		2130969231,
		2130969232,
		2130969233,
		2130969234,
		2130969235,
		2130969236,
		2130969237,
		2130969238,
		2130969239,
		2130969240,
		2130969241,
		2130969242,
		2130969243,
		2130969244,
		2130969245,
		2130969246,
		2130969247,
		2130969248,
		2130969249,
		2130969250,
		2130969251,
		2130969252,
		2130969253,
		2130969254,
		2130969255,
		2130969256,
		2130969257,
		2130969258,
		2130969259,
		2130969260,
		2130969261,
		2130969262,
		2130969263,
		2130969264,
		2130969265,
		2130969266,
		2130969267,
		2130969268,
		2130969270,
		2130969271,
		2130969272,
		2130969273,
		2130969274,
		2130969275,
		2130969276,
		2130969277,
		2130969278,
		2130969281,
		2130969286,
		2130969424,
		2130969425,
		2130969467,
		2130969476,
		2130969481,
		2130969493,
		2130969494,
		2130969495,
		2130969791,
		2130969793,
		2130969795,
		2130969812
	};
	/**
	 * Has 115 entries, indices 0 to 114. It begins with the same value as resIdArray38 and shares
	 * most of the 2130969223 to 2130969278 run, so an index into one of these arrays does not
	 * point at the same value in another.
	 */
	public static final int[] resIdArray39 = new int[]{
		16842948,
		16842965,
		16842966,
		16842967,
		16842968,
		16842969,
		16842972,
		16842996,
		16842997,
		16842998,
		16842999,
		16843000,
		16843001,
		16843002,
		16843039,
		16843040,
		16843071,
		16843072,
		16843699,
		16843700,
		16843701,
		16843702,
		16843840,
		16844091,
		16844092,
		2130968684,
		2130968685,
		2130968686,
		2130968758,
		2130968806,
		2130968807,
		2130968808,
		2130968809,
		2130968810,
		2130968886,
		2130968889,
		2130968890,
		2130969078,
		2130969079,
		2130969080,
		2130969081,
		2130969082,
		2130969083,
		2130969084,
		2130969085,
		2130969086,
		2130969087,
		2130969088,
		2130969089,
		2130969090,
		2130969092,
		2130969093,
		2130969094,
		2130969095,
		2130969096,
		2130969116,
		2130969214,
		2130969223,
		2130969224,
		2130969225,
		2130969226,
		2130969227,
		2130969228,
		2130969229,
		2130969230,
		2130969231,
		2130969232,
		2130969233,
		2130969234,
		2130969235,
		2130969236,
		2130969237,
		2130969238,
		2130969239,
		2130969240,
		2130969241,
		2130969242,
		2130969243,
		2130969244,
		2130969245,
		2130969246,
		2130969247,
		2130969248,
		2130969249,
		2130969250,
		2130969251,
		2130969252,
		2130969253,
		2130969254,
		2130969255,
		2130969256,
		2130969257,
		2130969258,
		2130969259,
		2130969260,
		2130969261,
		2130969262,
		2130969263,
		2130969264,
		2130969265,
		2130969266,
		2130969267,
		2130969268,
		2130969270,
		2130969271,
		2130969272,
		2130969273,
		2130969274,
		2130969275,
		2130969276,
		2130969277,
		2130969278,
		2130969281,
		2130969282,
		2130969286
	};
	public static final int[] resIdArray40 = new int[]{
		2130968892,
		2130969480
	};
	/**
	 * Has 122 entries, indices 0 to 121. Unlike resIdArray38 and resIdArray39, its long run skips
	 * 2130969241 and 2130969264, so positions after those gaps shift relative to the other arrays.
	 */
	public static final int[] resIdArray41 = new int[]{
		16842948,
		16842960,
		16842972,
		16842996,
		16842997,
		16842999,
		16843000,
		16843001,
		16843002,
		16843039,
		16843040,
		16843071,
		16843072,
		16843189,
		16843190,
		16843551,
		16843552,
		16843553,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843701,
		16843702,
		16843770,
		16843840,
		2130968632,
		2130968633,
		2130968684,
		2130968685,
		2130968686,
		2130968758,
		2130968885,
		2130968889,
		2130968890,
		2130968951,
		2130968983,
		2130969078,
		2130969079,
		2130969080,
		2130969081,
		2130969082,
		2130969083,
		2130969084,
		2130969085,
		2130969086,
		2130969087,
		2130969088,
		2130969089,
		2130969090,
		2130969092,
		2130969093,
		2130969094,
		2130969095,
		2130969096,
		2130969116,
		2130969223,
		2130969224,
		2130969225,
		2130969226,
		2130969227,
		2130969228,
		2130969229,
		2130969230,
		2130969231,
		2130969232,
		2130969233,
		2130969234,
		2130969235,
		2130969236,
		2130969237,
		2130969238,
		2130969239,
		2130969240,
		2130969242,
		2130969243,
		2130969244,
		2130969245,
		2130969246,
		2130969247,
		2130969248,
		2130969249,
		2130969250,
		2130969251,
		2130969252,
		2130969253,
		2130969254,
		2130969255,
		2130969256,
		2130969257,
		2130969258,
		2130969259,
		2130969260,
		2130969261,
		2130969262,
		2130969263,
		2130969265,
		2130969266,
		2130969267,
		2130969268,
		2130969270,
		2130969271,
		2130969272,
		2130969273,
		2130969274,
		2130969275,
		2130969276,
		2130969277,
		2130969278,
		2130969281,
		2130969286,
		2130969424,
		2130969425,
		2130969467,
		2130969476,
		2130969481,
		2130969495,
		2130969793,
		2130969795
	};
	public static final int[] resIdArray42 = new int[]{
		2130969205,
		2130969607
	};
	/**
	 * Seven entries. Index 0 equals resIdArray2's single value, and indices 1 to 3 are the
	 * consecutive run 2130969218 to 2130969220.
	 */
	public static final int[] resIdArray43 = new int[]{
		16842931,
		2130969218,
		2130969219,
		2130969220,
		2130969269,
		2130969279,
		2130969280
	};
	/**
	 * Eleven entries; indices 1 to 6 run consecutively from 2130968931 to 2130968936.
	 */
	public static final int[] resIdArray44 = new int[]{
		2130968654,
		2130968931,
		2130968932,
		2130968933,
		2130968934,
		2130968935,
		2130968936,
		2130968938,
		2130968939,
		2130968940,
		2130969372
	};
	public static final int[] resIdArray45 = new int[]{
		2130968652,
		2130968653,
		2130968681,
		2130968840,
		2130968988,
		2130969112,
		2130969581,
		2130969729
	};
	/**
	 * One entry, 2130969005, which also appears in resIdArray1, resIdArray11, resIdArray22,
	 * resIdArray47, resIdArray49, resIdArray74, resIdArray99, resIdArray101 and resIdArray118.
	 */
	public static final int[] resIdArray46 = new int[]{
		2130969005
	};
	public static final int[] resIdArray47 = new int[]{
		2130968831,
		2130969005,
		2130969041,
		2130969127,
		2130969562,
		2130969567
	};
	/**
	 * Two entries; the first, 2130968687, is also the only value of resIdArray50.
	 */
	public static final int[] resIdArray48 = new int[]{
		2130968687,
		2130968688
	};
	/**
	 * Seventeen entries, indices 0 to 16.
	 */
	public static final int[] resIdArray49 = new int[]{
		16842766,
		2130968672,
		2130968673,
		2130968702,
		2130969005,
		2130969019,
		2130969055,
		2130969056,
		2130969127,
		2130969138,
		2130969363,
		2130969490,
		2130969515,
		2130969544,
		2130969552,
		2130969562,
		2130969802
	};
	public static final int[] resIdArray50 = new int[]{
		2130968687
	};
	public static final int[] resIdArray51 = new int[]{
		2130969195,
		2130969291
	};
	/**
	 * Seven consecutive values, 2130969099 to 2130969105; valid indices 0 to 6.
	 */
	public static final int[] resIdArray52 = new int[]{
		2130969099,
		2130969100,
		2130969101,
		2130969102,
		2130969103,
		2130969104,
		2130969105
	};
	/**
	 * Ten entries. Five values from the smaller range come first, then five from the larger range.
	 */
	public static final int[] resIdArray53 = new int[]{
		16844082,
		16844083,
		16844095,
		16844143,
		16844144,
		2130969097,
		2130969106,
		2130969107,
		2130969108,
		2130969800
	};
	public static final int[] resIdArray54 = new int[]{
		16843017,
		16843264,
		2130969110
	};
	/**
	 * Three entries. Removing the middle one, 16842960, leaves exactly resIdArray56.
	 */
	public static final int[] resIdArray55 = new int[]{
		16842755,
		16842960,
		16842961
	};
	public static final int[] resIdArray56 = new int[]{
		16842755,
		16842961
	};
	/**
	 * Twelve entries, indices 0 to 11; the last four are consecutive, 16844048 to 16844051.
	 */
	public static final int[] resIdArray57 = new int[]{
		16843165,
		16843166,
		16843169,
		16843170,
		16843171,
		16843172,
		16843265,
		16843275,
		16844048,
		16844049,
		16844050,
		16844051
	};
	public static final int[] resIdArray58 = new int[]{
		16843173,
		16844052
	};
	public static final int[] resIdArray59 = new int[]{
		2130968626,
		2130968699,
		2130968721,
		2130968908,
		2130968928,
		2130969153,
		2130969154,
		2130969155,
		2130969156,
		2130969450,
		2130969517,
		2130969518,
		2130969529,
		2130969814
	};
	/**
	 * Seven entries, equal in order to indices 13 to 19 of resIdArray24.
	 */
	public static final int[] resIdArray60 = new int[]{
		2130969313,
		2130969314,
		2130969315,
		2130969452,
		2130969454,
		2130969455,
		2130969458
	};
	/**
	 * Has 19 entries. Indices 0 to 9 are the consecutive run 16843551 to 16843560; resIdArray134
	 * starts one value later, at 16843552.
	 */
	public static final int[] resIdArray61 = new int[]{
		16843551,
		16843552,
		16843553,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843770,
		16843840,
		2130968930,
		2130969111,
		2130969424,
		2130969426,
		2130969791,
		2130969793,
		2130969795
	};
	/**
	 * Has 21 entries. The first 16 match resIdArray64 position by position. The last five differ:
	 * here they are 2130969816 to 2130969820, there 2130969815 to 2130969819. Index 16 therefore
	 * names different values in the two arrays.
	 */
	public static final int[] resIdArray62 = new int[]{
		16843551,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843770,
		16843840,
		2130968930,
		2130969111,
		2130969424,
		2130969426,
		2130969793,
		2130969795,
		2130969816,
		2130969817,
		2130969818,
		2130969819,
		2130969820
	};
	/**
	 * Twelve entries, indices 0 to 11; indices 6 to 9 are consecutive, 2130969469 to 2130969472.
	 */
	public static final int[] resIdArray63 = new int[]{
		2130968930,
		2130968983,
		2130969111,
		2130969203,
		2130969426,
		2130969467,
		2130969469,
		2130969470,
		2130969471,
		2130969472,
		2130969575,
		2130969793
	};
	/**
	 * Has 21 entries, differing from resIdArray62 only in its last five, which start one value
	 * lower.
	 */
	public static final int[] resIdArray64 = new int[]{
		16843551,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843770,
		16843840,
		2130968930,
		2130969111,
		2130969424,
		2130969426,
		2130969793,
		2130969795,
		2130969815,
		2130969816,
		2130969817,
		2130969818,
		2130969819
	};
	/**
	 * Thirteen entries, indices 0 to 12.
	 */
	public static final int[] resIdArray65 = new int[]{
		2130969111,
		2130969426,
		2130969427,
		2130969428,
		2130969442,
		2130969444,
		2130969445,
		2130969797,
		2130969798,
		2130969799,
		2130969809,
		2130969810,
		2130969811
	};
	/**
	 * Has 76 entries, indices 0 to 75, so resId16 (66) still fits. Its copy of the 2130969223 to
	 * 2130969278 run skips 2130969257.
	 */
	public static final int[] resIdArray66 = new int[]{
		16842948,
		16842996,
		16842997,
		16842999,
		16843000,
		16843001,
		16843002,
		16843701,
		16843702,
		2130968684,
		2130968685,
		2130968686,
		2130968758,
		2130968889,
		2130968890,
		2130969116,
		2130969223,
		2130969224,
		2130969225,
		2130969226,
		2130969227,
		2130969228,
		2130969229,
		2130969230,
		2130969231,
		2130969232,
		2130969233,
		2130969234,
		2130969235,
		2130969236,
		2130969237,
		2130969238,
		2130969239,
		2130969240,
		2130969241,
		2130969242,
		2130969243,
		2130969244,
		2130969245,
		2130969246,
		2130969247,
		2130969248,
		2130969249,
		2130969250,
		2130969251,
		2130969252,
		2130969253,
		2130969254,
		2130969255,
		2130969256,
		2130969258,
		2130969259,
		2130969260,
		2130969261,
		2130969262,
		2130969263,
		2130969264,
		2130969265,
		2130969266,
		2130969267,
		2130969268,
		2130969270,
		2130969271,
		2130969272,
		2130969273,
		2130969274,
		2130969275,
		2130969276,
		2130969277,
		2130969278,
		2130969281,
		2130969286,
		2130969362,
		2130969367,
		2130969373,
		2130969377
	};
	/**
	 * Nine entries. 16842948 at index 1 is the value resIdArray139 holds at index 0.
	 */
	public static final int[] resIdArray67 = new int[]{
		16842927,
		16842948,
		16843046,
		16843047,
		16843048,
		2130968957,
		2130968962,
		2130969368,
		2130969561
	};
	public static final int[] resIdArray68 = new int[]{
		16842931,
		16842996,
		16842997,
		16843137
	};
	public static final int[] resIdArray69 = new int[]{
		2130969157,
		2130969161
	};
	public static final int[] resIdArray70 = new int[]{
		16843436,
		16843437
	};
	/**
	 * Four consecutive values, 2130968665 to 2130968668.
	 */
	public static final int[] resIdArray71 = new int[]{
		2130968665,
		2130968666,
		2130968667,
		2130968668
	};
	/**
	 * Six consecutive values, 2130969316 to 2130969321.
	 */
	public static final int[] resIdArray72 = new int[]{
		2130969316,
		2130969317,
		2130969318,
		2130969319,
		2130969320,
		2130969321
	};
	public static final int[] resIdArray73 = new int[]{
		16843296,
		16843916,
		2130969568,
		2130969569,
		2130969570,
		2130969571
	};
	/**
	 * Has 22 entries. Indices 1 to 4 (16843191 to 16843194) are the same four values that open
	 * resIdArray77.
	 */
	public static final int[] resIdArray74 = new int[]{
		16842964,
		16843191,
		16843192,
		16843193,
		16843194,
		16843237,
		2130968672,
		2130968673,
		2130968916,
		2130969005,
		2130969139,
		2130969141,
		2130969142,
		2130969143,
		2130969145,
		2130969146,
		2130969515,
		2130969544,
		2130969552,
		2130969610,
		2130969611,
		2130969766
	};
	/**
	 * Three entries; the last two also sit at indices 4 and 6 of resIdArray30.
	 */
	public static final int[] resIdArray75 = new int[]{
		2130968763,
		2130969541,
		2130969574
	};
	public static final int[] resIdArray76 = new int[]{
		16843277,
		2130968942,
		2130968943,
		2130968944,
		2130968945,
		2130969439,
		2130969500,
		2130969832,
		2130969833,
		2130969834
	};
	/**
	 * Ten entries, indices 0 to 9.
	 */
	public static final int[] resIdArray77 = new int[]{
		16843191,
		16843192,
		16843193,
		16843194,
		2130969176,
		2130969188,
		2130969189,
		2130969196,
		2130969197,
		2130969201
	};
	public static final int[] resIdArray78 = new int[]{
		16843237,
		2130968742,
		2130968765,
		2130968767,
		2130968768,
		2130968769,
		2130968770,
		2130969515,
		2130969544,
		2130969552,
		2130969601,
		2130969610,
		2130969611
	};
	/**
	 * Eleven entries. Index 5 (2130968737) and index 10 (2130969803) together form resIdArray82,
	 * and index 10 alone is resIdArray125.
	 */
	public static final int[] resIdArray79 = new int[]{
		16843015,
		2130968727,
		2130968729,
		2130968731,
		2130968732,
		2130968737,
		2130968757,
		2130968772,
		2130969020,
		2130969026,
		2130969803
	};
	public static final int[] resIdArray80 = new int[]{
		2130969602,
		2130969603
	};
	public static final int[] resIdArray81 = new int[]{
		2130968958,
		2130968960,
		2130968961,
		2130968963,
		2130969211
	};
	public static final int[] resIdArray82 = new int[]{
		2130968737,
		2130969803
	};
	/**
	 * Two entries, 2130969544 and 2130969552. This pair also appears side by side in resIdArray24,
	 * resIdArray29, resIdArray49, resIdArray74, resIdArray78, resIdArray101, resIdArray115,
	 * resIdArray118 and resIdArray130.
	 */
	public static final int[] resIdArray83 = new int[]{
		2130969544,
		2130969552
	};
	public static final int[] resIdArray84 = new int[]{
		2130969733,
		2130969734,
		2130969735,
		2130969784,
		2130969785,
		2130969786
	};
	/**
	 * Three entries. Only index 0 differs from resIdArray86 (16843958 here, 16842804 there);
	 * indices 1 and 2 match.
	 */
	public static final int[] resIdArray85 = new int[]{
		16843958,
		16844159,
		2130969290
	};
	public static final int[] resIdArray86 = new int[]{
		16842804,
		16844159,
		2130969290
	};
	public static final int[] resIdArray87 = new int[]{
		2130968819,
		2130969204
	};
	public static final int[] resIdArray88 = new int[]{
		2130969309,
		2130969311,
		2130969433,
		2130969619,
		2130969752
	};
	public static final int[] resIdArray89 = new int[]{
		16842766,
		16842960,
		16843156,
		16843230,
		16843231,
		16843232
	};
	/**
	 * Has 23 entries, indices 0 to 22.
	 */
	public static final int[] resIdArray90 = new int[]{
		16842754,
		16842766,
		16842960,
		16843014,
		16843156,
		16843230,
		16843231,
		16843233,
		16843234,
		16843235,
		16843236,
		16843237,
		16843375,
		2130968591,
		2130968611,
		2130968613,
		2130968625,
		2130968893,
		2130969145,
		2130969146,
		2130969441,
		2130969558,
		2130969774
	};
	public static final int[] resIdArray91 = new int[]{
		16842926,
		16843052,
		16843053,
		16843054,
		16843055,
		16843056,
		16843057,
		2130969489,
		2130969612
	};
	/**
	 * Six consecutive values, 2130969378 to 2130969383.
	 */
	public static final int[] resIdArray92 = new int[]{
		2130969378,
		2130969379,
		2130969380,
		2130969381,
		2130969382,
		2130969383
	};
	public static final int[] resIdArray93 = new int[]{
		2130968632,
		2130968633,
		2130968983,
		2130969423,
		2130969425,
		2130969467,
		2130969493,
		2130969494,
		2130969495,
		2130969793
	};
	public static final int[] resIdArray94 = new int[]{
		2130969443,
		2130969446
	};
	public static final int[] resIdArray95 = new int[]{
		2130968636,
		2130968929,
		2130969214,
		2130969384,
		2130969424,
		2130969563
	};
	public static final int[] resIdArray96 = new int[]{
		2130968946,
		2130969215
	};
	public static final int[] resIdArray97 = new int[]{
		2130969660,
		2130969661,
		2130969662
	};
	public static final int[] resIdArray98 = new int[]{
		16843093,
		16843097,
		16843173,
		2130969312,
		2130969544
	};
	/**
	 * Fourteen entries, indices 0 to 13.
	 */
	public static final int[] resIdArray99 = new int[]{
		2130968672,
		2130969005,
		2130969174,
		2130969175,
		2130969180,
		2130969181,
		2130969185,
		2130969186,
		2130969187,
		2130969199,
		2130969200,
		2130969201,
		2130969209,
		2130969369
	};
	public static final int[] resIdArray100 = new int[]{
		2130969119,
		2130969183,
		2130969371,
		2130969452,
		2130969458
	};
	/**
	 * Has 35 entries, indices 0 to 34. It opens with resIdArray2's value and holds 2130969005 at
	 * index 8.
	 */
	public static final int[] resIdArray101 = new int[]{
		16842931,
		16842964,
		16842973,
		16843039,
		2130968705,
		2130968960,
		2130968961,
		2130968996,
		2130969005,
		2130969119,
		2130969175,
		2130969177,
		2130969179,
		2130969180,
		2130969181,
		2130969182,
		2130969187,
		2130969188,
		2130969189,
		2130969190,
		2130969191,
		2130969192,
		2130969193,
		2130969194,
		2130969198,
		2130969201,
		2130969202,
		2130969369,
		2130969544,
		2130969552,
		2130969613,
		2130969614,
		2130969615,
		2130969616,
		2130969775
	};
	public static final int[] resIdArray102 = new int[]{
		2130968816,
		2130969659
	};
	/**
	 * Has 19 entries; indices 13 to 16 run consecutively from 2130969586 to 2130969589.
	 */
	public static final int[] resIdArray103 = new int[]{
		2130968655,
		2130968980,
		2130968981,
		2130968982,
		2130969289,
		2130969358,
		2130969366,
		2130969429,
		2130969437,
		2130969448,
		2130969516,
		2130969585,
		2130969586,
		2130969587,
		2130969588,
		2130969589,
		2130969776,
		2130969777,
		2130969778
	};
	public static final int[] resIdArray104 = new int[]{
		16843126,
		16843465,
		2130969449
	};
	public static final int[] resIdArray105 = new int[]{
		2130969598
	};
	public static final int[] resIdArray106 = new int[]{
		16842972,
		16843551,
		2130969257,
		2130969424,
		2130969812
	};
	public static final int[] resIdArray107 = new int[]{
		2130969344
	};
	public static final int[] resIdArray108 = new int[]{
		2130969375,
		2130969804
	};
	public static final int[] resIdArray109 = new int[]{
		2130969451,
		2130969457
	};
	/**
	 * Twelve entries; indices 3 to 7 are consecutive, 2130969057 to 2130969061.
	 */
	public static final int[] resIdArray110 = new int[]{
		16842948,
		16842987,
		16842993,
		2130969057,
		2130969058,
		2130969059,
		2130969060,
		2130969061,
		2130969216,
		2130969514,
		2130969580,
		2130969591
	};
	public static final int[] resIdArray111 = new int[]{
		2130969168
	};
	public static final int[] resIdArray112 = new int[]{
		2130968694
	};
	/**
	 * Seventeen entries, indices 0 to 16.
	 */
	public static final int[] resIdArray113 = new int[]{
		16842970,
		16843039,
		16843296,
		16843364,
		2130968821,
		2130968884,
		2130968947,
		2130969115,
		2130969147,
		2130969212,
		2130969496,
		2130969497,
		2130969535,
		2130969536,
		2130969617,
		2130969626,
		2130969813
	};
	public static final int[] resIdArray114 = new int[]{
		2130968911,
		2130968912,
		2130968913,
		2130968914,
		2130968915,
		2130968917,
		2130968918,
		2130968919,
		2130968920,
		2130968921
	};
	/**
	 * Eleven entries. The first seven are the full consecutive run 2130968900 to 2130968906.
	 */
	public static final int[] resIdArray115 = new int[]{
		2130968900,
		2130968901,
		2130968902,
		2130968903,
		2130968904,
		2130968905,
		2130968906,
		2130969544,
		2130969552,
		2130969610,
		2130969611
	};
	/**
	 * Has 22 entries, indices 0 to 21.
	 */
	public static final int[] resIdArray116 = new int[]{
		16842766,
		16842788,
		16843078,
		16843486,
		16843487,
		2130969117,
		2130969118,
		2130969207,
		2130969208,
		2130969730,
		2130969731,
		2130969736,
		2130969737,
		2130969738,
		2130969742,
		2130969743,
		2130969744,
		2130969748,
		2130969780,
		2130969781,
		2130969782,
		2130969787
	};
	/**
	 * Three consecutive values, 2130969577 to 2130969579.
	 */
	public static final int[] resIdArray117 = new int[]{
		2130969577,
		2130969578,
		2130969579
	};
	public static final int[] resIdArray118 = new int[]{
		16843039,
		2130968612,
		2130968634,
		2130968669,
		2130968672,
		2130968673,
		2130969005,
		2130969359,
		2130969544,
		2130969552
	};
	public static final int[] resIdArray119 = new int[]{
		16842930,
		16843126,
		16843131,
		16843362,
		2130969484
	};
	public static final int[] resIdArray120 = new int[]{
		16842960,
		2130968891
	};
	/**
	 * Same six values as resIdArray8, in a separate array object.
	 */
	public static final int[] resIdArray121 = new int[]{
		16843036,
		16843156,
		16843157,
		16843158,
		16843532,
		16843533
	};
	/**
	 * One entry, 16843161, shared with resIdArray9 and resIdArray10.
	 */
	public static final int[] resIdArray122 = new int[]{
		16843161
	};
	public static final int[] resIdArray123 = new int[]{
		2130968948
	};
	/**
	 * Fourteen entries, indices 0 to 13.
	 */
	public static final int[] resIdArray124 = new int[]{
		16843044,
		16843045,
		16843074,
		2130969564,
		2130969584,
		2130969627,
		2130969628,
		2130969630,
		2130969739,
		2130969740,
		2130969741,
		2130969779,
		2130969789,
		2130969790
	};
	/**
	 * One entry, equal to the last value of resIdArray79 and of resIdArray82.
	 */
	public static final int[] resIdArray125 = new int[]{
		2130969803
	};
	public static final int[] resIdArray126 = new int[]{
		16842754,
		16842994,
		16843087
	};
	/**
	 * Has 26 entries. The values climb by one from 2130969631 to 2130969652, then skip 2130969653
	 * and 2130969655. Position and value therefore drift apart after index 21, and the values
	 * cannot be computed from the index.
	 */
	public static final int[] resIdArray127 = new int[]{
		2130969631,
		2130969632,
		2130969633,
		2130969634,
		2130969635,
		2130969636,
		2130969637,
		2130969638,
		2130969639,
		2130969640,
		2130969641,
		2130969642,
		2130969643,
		2130969644,
		2130969645,
		2130969646,
		2130969647,
		2130969648,
		2130969649,
		2130969650,
		2130969651,
		2130969652,
		2130969654,
		2130969656,
		2130969657,
		2130969658
	};
	/**
	 * Sixteen entries. Its last four match the last four of resIdArray18.
	 */
	public static final int[] resIdArray128 = new int[]{
		16842901,
		16842902,
		16842903,
		16842904,
		16842906,
		16842907,
		16843105,
		16843106,
		16843107,
		16843108,
		16843692,
		16844165,
		2130969098,
		2130969107,
		2130969663,
		2130969718
	};
	public static final int[] resIdArray129 = new int[]{
		2130969713
	};
	/**
	 * Has 67 entries, indices 0 to 66. That is exactly enough for resId16, the largest index
	 * constant, with no spare slot above it.
	 */
	public static final int[] resIdArray130 = new int[]{
		16842766,
		16842906,
		16843039,
		16843071,
		16843088,
		16843095,
		16843098,
		2130968710,
		2130968711,
		2130968712,
		2130968713,
		2130968714,
		2130968715,
		2130968716,
		2130968717,
		2130968718,
		2130968719,
		2130968720,
		2130968922,
		2130968923,
		2130968924,
		2130968925,
		2130968926,
		2130968927,
		2130969011,
		2130969012,
		2130969013,
		2130969014,
		2130969015,
		2130969016,
		2130969021,
		2130969022,
		2130969023,
		2130969024,
		2130969025,
		2130969027,
		2130969028,
		2130969031,
		2130969122,
		2130969123,
		2130969124,
		2130969125,
		2130969130,
		2130969131,
		2130969132,
		2130969133,
		2130969462,
		2130969463,
		2130969464,
		2130969465,
		2130969466,
		2130969477,
		2130969478,
		2130969479,
		2130969486,
		2130969487,
		2130969488,
		2130969544,
		2130969552,
		2130969593,
		2130969594,
		2130969595,
		2130969596,
		2130969597,
		2130969623,
		2130969624,
		2130969625
	};
	public static final int[] resIdArray131 = new int[]{
		16842804,
		2130969017,
		2130969018
	};
	/**
	 * Has 30 entries. Indices 5 to 10 hold the six consecutive values that resIdArray1 holds at
	 * indices 3 to 8.
	 */
	public static final int[] resIdArray132 = new int[]{
		16842927,
		16843072,
		2130968728,
		2130968829,
		2130968830,
		2130968894,
		2130968895,
		2130968896,
		2130968897,
		2130968898,
		2130968899,
		2130969308,
		2130969310,
		2130969360,
		2130969369,
		2130969431,
		2130969432,
		2130969484,
		2130969618,
		2130969620,
		2130969621,
		2130969751,
		2130969755,
		2130969756,
		2130969757,
		2130969758,
		2130969759,
		2130969760,
		2130969762,
		2130969763
	};
	public static final int[] resIdArray133 = new int[]{
		16842804,
		16842904,
		16842965,
		16842998,
		16843071,
		16843072,
		16843087,
		2130968672
	};
	/**
	 * Twelve entries. Indices 0 to 8 run from 16843552 to 16843560.
	 */
	public static final int[] resIdArray134 = new int[]{
		16843552,
		16843553,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843770,
		16843840,
		2130969791
	};
	/**
	 * Eleven entries, indices 0 to 10.
	 */
	public static final int[] resIdArray135 = new int[]{
		16842960,
		2130968662,
		2130968887,
		2130968888,
		2130969000,
		2130969215,
		2130969421,
		2130969467,
		2130969592,
		2130969792,
		2130969794
	};
	/**
	 * Five entries. Index 0 equals index 1 of resIdArray120, and indices 1 to 4 are consecutive,
	 * 2130969509 to 2130969512.
	 */
	public static final int[] resIdArray136 = new int[]{
		2130968891,
		2130969509,
		2130969510,
		2130969511,
		2130969512
	};
	public static final int[] resIdArray137 = new int[]{
		16842752,
		16842970,
		2130969453,
		2130969456,
		2130969728
	};
	public static final int[] resIdArray138 = new int[]{
		16842964,
		2130968672,
		2130968673
	};
	/**
	 * One entry, which is also the first value of resIdArray38, resIdArray39, resIdArray41,
	 * resIdArray66 and resIdArray110.
	 */
	public static final int[] resIdArray139 = new int[]{
		16842948
	};
	/**
	 * Three entries, indices 0 to 2; the last two are consecutive, 16842994 and 16842995.
	 */
	public static final int[] resIdArray140 = new int[]{
		16842960,
		16842994,
		16842995
	};
}
