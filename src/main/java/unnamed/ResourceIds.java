/*
 * Static tables of integer ids held in 60 arrays, plus int constants that name positions within
 * some of those arrays. The static initializer fixes all values once, when the class is first
 * initialized, and builds every array at that moment. An index constant is meaningful only with
 * the array its name names, and only while that array keeps its written order and length. The same
 * value can sit at different positions in different arrays, so positions never carry over between
 * arrays.
 */
package unnamed;

import email.titan.app.R;

/**
 * Every member is static, and nothing in this class creates an instance.
 */
public final class ResourceIds {
	 /**
	  * These index fields are declared blank and assigned in the static block, so they are not
	  * compile-time constants. They cannot be switch case labels, and reading one from another
	  * class initializes ResourceIds, which builds all 60 arrays. The declarations interleave
	  * several arrays; only the name shows which array a constant belongs to.
	  */
	 public static final int ATTRS_40_INDEX_9;

	 public static final int ATTRS_40_INDEX_10;

	 public static final int ATTRS_40_INDEX_11;

	 public static final int ATTRS_40_INDEX_12;

	 /**
	  * ATTRS_54 has 10 entries, and its constants name every slot from 0 to 9.
	  */
	 public static final int ATTRS_54_INDEX_0;

	 /**
	  * ATTRS_23 has 12 entries, and ATTRS_23_INDEX_0 to ATTRS_23_INDEX_11 name each of them.
	  */
	 public static final int ATTRS_23_INDEX_0;

	 public static final int ATTRS_40_INDEX_13;

	 public static final int ATTRS_54_INDEX_1;

	 public static final int ATTRS_23_INDEX_1;

	 public static final int ATTRS_40_INDEX_14;

	 public static final int ATTRS_54_INDEX_2;

	 public static final int ATTRS_23_INDEX_2;

	 public static final int ATTRS_40_INDEX_15;

	 public static final int ATTRS_54_INDEX_3;

	 public static final int ATTRS_23_INDEX_3;

	 public static final int ATTRS_40_INDEX_16;

	 public static final int ATTRS_54_INDEX_4;

	 public static final int ATTRS_23_INDEX_4;

	 public static final int ATTRS_40_INDEX_17;

	 public static final int ATTRS_54_INDEX_5;

	 public static final int ATTRS_23_INDEX_5;

	 public static final int ATTRS_40_INDEX_18;

	 public static final int ATTRS_54_INDEX_6;

	 public static final int ATTRS_23_INDEX_6;

	 public static final int ATTRS_40_INDEX_19;

	 public static final int ATTRS_54_INDEX_7;

	 public static final int ATTRS_23_INDEX_7;

	 public static final int ATTRS_40_INDEX_20;

	 public static final int ATTRS_54_INDEX_8;

	 public static final int ATTRS_23_INDEX_8;

	 public static final int ATTRS_40_INDEX_21;

	 public static final int ATTRS_54_INDEX_9;

	 public static final int ATTRS_23_INDEX_9;

	 public static final int ATTRS_40_INDEX_22;

	 public static final int ATTRS_23_INDEX_10;

	 public static final int ATTRS_40_INDEX_23;

	 /**
	  * ATTRS_55 holds the same ten values, in the same order, as ATTRS_54, so ATTRS_55_INDEX_k and
	  * ATTRS_54_INDEX_k pick equal values. The two are still separate array objects: == between
	  * them is false, and a write into one leaves the other unchanged.
	  */
	 public static final int ATTRS_55_INDEX_0;

	 public static final int ATTRS_23_INDEX_11;

	 public static final int ATTRS_40_INDEX_24;

	 public static final int ATTRS_55_INDEX_1;

	 public static final int ATTRS_40_INDEX_25;

	 public static final int ATTRS_55_INDEX_2;

	 public static final int ATTRS_40_INDEX_26;

	 public static final int ATTRS_55_INDEX_3;

	 /**
	  * ATTRS_25 has a single entry. The same value is also the last entry of ATTRS_33, so that id
	  * is at index 0 here and at index 4 there.
	  */
	 public static final int ATTRS_25_INDEX_0;

	 public static final int ATTRS_40_INDEX_27;

	 public static final int ATTRS_55_INDEX_4;

	 public static final int ATTRS_40_INDEX_28;

	 public static final int ATTRS_55_INDEX_5;

	 public static final int ATTRS_40_INDEX_29;

	 public static final int ATTRS_55_INDEX_6;

	 public static final int ATTRS_40_INDEX_30;

	 public static final int ATTRS_55_INDEX_7;

	 public static final int ATTRS_40_INDEX_31;

	 public static final int ATTRS_55_INDEX_8;

	 public static final int ATTRS_40_INDEX_32;

	 public static final int ATTRS_55_INDEX_9;

	 public static final int ATTRS_40_INDEX_33;

	 public static final int ATTRS_40_INDEX_34;

	 public static final int ATTRS_40_INDEX_35;

	 /**
	  * ATTRS_33 is ATTRS_37 with one value appended. For k from 0 to 3, ATTRS_33_INDEX_k and
	  * ATTRS_37_INDEX_k are equal and select equal values. Only ATTRS_33_INDEX_4 has no
	  * counterpart in ATTRS_37.
	  */
	 public static final int ATTRS_33_INDEX_0;

	 public static final int ATTRS_33_INDEX_1;

	 public static final int ATTRS_33_INDEX_2;

	 /**
	  * Only ATTRS_42 gets index constants, covering all four of its slots. ATTRS_41 has identical
	  * contents, so the same positions hold the same values there too.
	  */
	 public static final int ATTRS_42_INDEX_0;

	 public static final int ATTRS_33_INDEX_3;

	 public static final int ATTRS_42_INDEX_1;

	 public static final int ATTRS_33_INDEX_4;

	 public static final int ATTRS_42_INDEX_2;

	 public static final int ATTRS_42_INDEX_3;

	 /**
	  * ATTRS_43 has three entries, but only positions 1 and 2 are named here; position 0 has no
	  * constant.
	  */
	 public static final int ATTRS_43_INDEX_1;

	 public static final int ATTRS_43_INDEX_2;

	 public static final int ATTRS_37_INDEX_0;

	 public static final int ATTRS_37_INDEX_1;

	 /**
	  * ATTRS_44 has four entries, and only its last two positions, 2 and 3, are named.
	  */
	 public static final int ATTRS_44_INDEX_2;

	 public static final int ATTRS_37_INDEX_2;

	 public static final int ATTRS_44_INDEX_3;

	 public static final int ATTRS_37_INDEX_3;

	 /**
	  * ATTRS_16 has two entries, and only position 0 is named.
	  */
	 public static final int ATTRS_16_INDEX_0;

	 public static final int ATTRS_40_INDEX_0;

	 public static final int ATTRS_40_INDEX_1;

	 /**
	  * ATTRS_49 has seven entries. Positions 1 to 6 are named and position 0 is not.
	  */
	 public static final int ATTRS_49_INDEX_1;

	 /**
	  * ATTRS_18 has six entries, named by ATTRS_18_INDEX_0 to ATTRS_18_INDEX_5. Its first three
	  * values are also the first three of ATTRS_54, but its values at 3, 4 and 5 sit at 5, 6 and 7
	  * in ATTRS_54. For example, ATTRS_18_INDEX_3 reads the value that ATTRS_54 keeps under
	  * ATTRS_54_INDEX_5.
	  */
	 public static final int ATTRS_18_INDEX_0;

	 public static final int ATTRS_40_INDEX_2;

	 public static final int ATTRS_49_INDEX_2;

	 public static final int ATTRS_18_INDEX_1;

	 public static final int ATTRS_40_INDEX_3;

	 public static final int ATTRS_49_INDEX_3;

	 public static final int ATTRS_18_INDEX_2;

	 public static final int ATTRS_40_INDEX_4;

	 public static final int ATTRS_49_INDEX_4;

	 public static final int ATTRS_18_INDEX_3;

	 public static final int ATTRS_40_INDEX_5;

	 public static final int ATTRS_49_INDEX_5;

	 public static final int ATTRS_18_INDEX_4;

	 public static final int ATTRS_40_INDEX_6;

	 public static final int ATTRS_49_INDEX_6;

	 public static final int ATTRS_18_INDEX_5;

	 public static final int ATTRS_40_INDEX_7;

	 /**
	  * With this one, ATTRS_40 has a named position for every one of its 36 entries, 0 through 35.
	  */
	 public static final int ATTRS_40_INDEX_8;

	 /**
	  * Any string of the app. StringResolver reads the resource package name from it.
	  */
	 public static final int STRING_ID = R.string.app_name;

	 /**
	  * Constants name positions in 13 of these arrays: ATTRS_16, 18, 23, 25, 33, 37, 40, 42, 43,
	  * 44, 49, 54 and 55. The other 47 have no index constant here. final fixes only the
	  * reference, so an element changed through it is seen by every reader of the field.
	  */
	 public static final int[] ATTRS_1;

	 public static final int[] ATTRS_2;

	 public static final int[] ATTRS_3;

	 /**
	  * ATTRS_4 is given an empty array. Any index into it throws ArrayIndexOutOfBoundsException,
	  * and no index constant refers to it.
	  */
	 public static final int[] ATTRS_4;

	 public static final int[] ATTRS_5;

	 public static final int[] ATTRS_6;

	 public static final int[] ATTRS_7;

	 public static final int[] ATTRS_8;

	 public static final int[] ATTRS_9;

	 public static final int[] ATTRS_10;

	 public static final int[] ATTRS_11;

	 public static final int[] ATTRS_12;

	 public static final int[] ATTRS_13;

	 public static final int[] ATTRS_14;

	 public static final int[] ATTRS_15;

	 public static final int[] ATTRS_16;

	 public static final int[] ATTRS_17;

	 public static final int[] ATTRS_18;

	 public static final int[] ATTRS_19;

	 public static final int[] ATTRS_20;

	 public static final int[] ATTRS_21;

	 public static final int[] ATTRS_22;

	 public static final int[] ATTRS_23;

	 public static final int[] ATTRS_24;

	 public static final int[] ATTRS_25;

	 public static final int[] ATTRS_26;

	 public static final int[] ATTRS_27;

	 public static final int[] ATTRS_28;

	 public static final int[] ATTRS_29;

	 public static final int[] ATTRS_30;

	 public static final int[] ATTRS_31;

	 public static final int[] ATTRS_32;

	 public static final int[] ATTRS_33;

	 public static final int[] ATTRS_34;

	 public static final int[] ATTRS_35;

	 public static final int[] ATTRS_36;

	 public static final int[] ATTRS_37;

	 public static final int[] ATTRS_38;

	 public static final int[] ATTRS_39;

	 public static final int[] ATTRS_40;

	 public static final int[] ATTRS_41;

	 public static final int[] ATTRS_42;

	 public static final int[] ATTRS_43;

	 public static final int[] ATTRS_44;

	 public static final int[] ATTRS_45;

	 public static final int[] ATTRS_46;

	 public static final int[] ATTRS_47;

	 public static final int[] ATTRS_48;

	 public static final int[] ATTRS_49;

	 public static final int[] ATTRS_50;

	 public static final int[] ATTRS_51;

	 public static final int[] ATTRS_52;

	 public static final int[] ATTRS_53;

	 public static final int[] ATTRS_54;

	 public static final int[] ATTRS_55;

	 public static final int[] ATTRS_56;

	 public static final int[] ATTRS_57;

	 public static final int[] ATTRS_58;

	 public static final int[] ATTRS_59;

	 public static final int[] ATTRS_60;

	 // Each ATTRS_n_INDEX_k constant is the position of an attribute inside the array ATTRS_n.
	 static {
	    // Every value assigned here equals the k in its own name and is less than the length of
	    // the array named by n. For example, ATTRS_49_INDEX_6 is 6 and ATTRS_49 has 7 entries.
	    // Every lookup stays in bounds as long as the arrays keep their current lengths.
	    ATTRS_40_INDEX_9 = 9;
	    ATTRS_40_INDEX_10 = 10;
	    ATTRS_40_INDEX_11 = 11;
	    ATTRS_40_INDEX_12 = 12;
	    ATTRS_54_INDEX_0 = 0;
	    ATTRS_23_INDEX_0 = 0;
	    ATTRS_40_INDEX_13 = 13;
	    ATTRS_54_INDEX_1 = 1;
	    ATTRS_23_INDEX_1 = 1;
	    ATTRS_40_INDEX_14 = 14;
	    ATTRS_54_INDEX_2 = 2;
	    ATTRS_23_INDEX_2 = 2;
	    ATTRS_40_INDEX_15 = 15;
	    ATTRS_54_INDEX_3 = 3;
	    ATTRS_23_INDEX_3 = 3;
	    ATTRS_40_INDEX_16 = 16;
	    ATTRS_54_INDEX_4 = 4;
	    ATTRS_23_INDEX_4 = 4;
	    ATTRS_40_INDEX_17 = 17;
	    ATTRS_54_INDEX_5 = 5;
	    ATTRS_23_INDEX_5 = 5;
	    ATTRS_40_INDEX_18 = 18;
	    ATTRS_54_INDEX_6 = 6;
	    ATTRS_23_INDEX_6 = 6;
	    ATTRS_40_INDEX_19 = 19;
	    ATTRS_54_INDEX_7 = 7;
	    ATTRS_23_INDEX_7 = 7;
	    ATTRS_40_INDEX_20 = 20;
	    ATTRS_54_INDEX_8 = 8;
	    ATTRS_23_INDEX_8 = 8;
	    ATTRS_40_INDEX_21 = 21;
	    ATTRS_54_INDEX_9 = 9;
	    ATTRS_23_INDEX_9 = 9;
	    ATTRS_40_INDEX_22 = 22;
	    ATTRS_23_INDEX_10 = 10;
	    ATTRS_40_INDEX_23 = 23;
	    ATTRS_55_INDEX_0 = 0;
	    ATTRS_23_INDEX_11 = 11;
	    ATTRS_40_INDEX_24 = 24;
	    ATTRS_55_INDEX_1 = 1;
	    ATTRS_40_INDEX_25 = 25;
	    ATTRS_55_INDEX_2 = 2;
	    ATTRS_40_INDEX_26 = 26;
	    ATTRS_55_INDEX_3 = 3;
	    ATTRS_25_INDEX_0 = 0;
	    ATTRS_40_INDEX_27 = 27;
	    ATTRS_55_INDEX_4 = 4;
	    ATTRS_40_INDEX_28 = 28;
	    ATTRS_55_INDEX_5 = 5;
	    ATTRS_40_INDEX_29 = 29;
	    ATTRS_55_INDEX_6 = 6;
	    ATTRS_40_INDEX_30 = 30;
	    ATTRS_55_INDEX_7 = 7;
	    ATTRS_40_INDEX_31 = 31;
	    ATTRS_55_INDEX_8 = 8;
	    ATTRS_40_INDEX_32 = 32;
	    ATTRS_55_INDEX_9 = 9;
	    ATTRS_40_INDEX_33 = 33;
	    ATTRS_40_INDEX_34 = 34;
	    ATTRS_40_INDEX_35 = 35;
	    ATTRS_33_INDEX_0 = 0;
	    ATTRS_33_INDEX_1 = 1;
	    ATTRS_33_INDEX_2 = 2;
	    ATTRS_42_INDEX_0 = 0;
	    ATTRS_33_INDEX_3 = 3;
	    ATTRS_42_INDEX_1 = 1;
	    ATTRS_33_INDEX_4 = 4;
	    ATTRS_42_INDEX_2 = 2;
	    ATTRS_42_INDEX_3 = 3;
	    ATTRS_43_INDEX_1 = 1;
	    ATTRS_43_INDEX_2 = 2;
	    ATTRS_37_INDEX_0 = 0;
	    ATTRS_37_INDEX_1 = 1;
	    ATTRS_44_INDEX_2 = 2;
	    ATTRS_37_INDEX_2 = 2;
	    ATTRS_44_INDEX_3 = 3;
	    ATTRS_37_INDEX_3 = 3;
	    ATTRS_16_INDEX_0 = 0;
	    ATTRS_40_INDEX_0 = 0;
	    ATTRS_40_INDEX_1 = 1;
	    ATTRS_49_INDEX_1 = 1;
	    ATTRS_18_INDEX_0 = 0;
	    ATTRS_40_INDEX_2 = 2;
	    ATTRS_49_INDEX_2 = 2;
	    ATTRS_18_INDEX_1 = 1;
	    ATTRS_40_INDEX_3 = 3;
	    ATTRS_49_INDEX_3 = 3;
	    ATTRS_18_INDEX_2 = 2;
	    ATTRS_40_INDEX_4 = 4;
	    ATTRS_49_INDEX_4 = 4;
	    ATTRS_18_INDEX_3 = 3;
	    ATTRS_40_INDEX_5 = 5;
	    ATTRS_49_INDEX_5 = 5;
	    ATTRS_18_INDEX_4 = 4;
	    ATTRS_40_INDEX_6 = 6;
	    ATTRS_49_INDEX_6 = 6;
	    ATTRS_18_INDEX_5 = 5;
	    ATTRS_40_INDEX_7 = 7;
	    ATTRS_40_INDEX_8 = 8;
	    // ATTRS_1 has 29 entries and no index constant. Like every array in this block, its values
	    // run in ascending numeric order. Its entry at index 27 equals ATTRS_40[34], yet
	    // ATTRS_40_INDEX_34 would be out of bounds here, which shows that positions are per array.
	    ATTRS_1 = new int[] { 2130968665, 
	            2130968672, 
	            2130968673, 
	            2130968900, 
	            2130968901, 
	            2130968902, 
	            2130968903, 
	            2130968904, 
	            2130968905, 
	            2130968946, 
	            2130968975, 
	            2130968976, 
	            2130969013, 
	            2130969140, 
	            2130969148, 
	            2130969154, 
	            2130969155, 
	            2130969159, 
	            2130969173, 
	            2130969198, 
	            2130969329, 
	            2130969474, 
	            2130969563, 
	            2130969582, 
	            2130969583, 
	            2130969725, 
	            2130969729, 
	            2130969859, 
	            2130969873 };
	    // The single value here is also the first entry of ATTRS_22 and of ATTRS_31.
	    ATTRS_2 = new int[] { 16842931 };
	    ATTRS_3 = new int[] { 16843071 };
	    ATTRS_4 = new int[0];
	    ATTRS_5 = new int[] { 2130968665, 2130968672, 2130968816, 2130969140, 2130969729, 2130969873 };
	    ATTRS_6 = new int[] { 2130969046, 2130969180 };
	    ATTRS_7 = new int[] { 16842994, 
	            2130968737, 
	            2130968740, 
	            2130969318, 
	            2130969319, 
	            2130969469, 
	            2130969670, 
	            2130969679 };
	    // ATTRS_8 and ATTRS_51 hold the same six values in the same order, but separate new
	    // expressions build them, so they are distinct objects.
	    ATTRS_8 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
	    // The second value here is also the first entry of ATTRS_10 and the only entry of
	    // ATTRS_52.
	    ATTRS_9 = new int[] { 16842960, 16843161 };
	    ATTRS_10 = new int[] { 16843161, 16843849, 16843850, 16843851 };
	    ATTRS_11 = new int[] { 16843033, 2130969694, 2130969856, 2130969857 };
	    ATTRS_12 = new int[] { 16843074, 2130969850, 2130969851, 2130969852 };
	    ATTRS_13 = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
	    ATTRS_14 = new int[] { 16842804, 
	            2130968658, 
	            2130968659, 
	            2130968660, 
	            2130968661, 
	            2130968662, 
	            2130968991, 
	            2130968992, 
	            2130968993, 
	            2130968994, 
	            2130968996, 
	            2130968997, 
	            2130968998, 
	            2130968999, 
	            2130969017, 
	            2130969079, 
	            2130969117, 
	            2130969126, 
	            2130969228, 
	            2130969311, 
	            2130969779, 
	            2130969828 };
	    ATTRS_15 = new int[] { 16842839, 
	            16842926, 
	            2130968591, 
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
	            2130968605, 
	            2130968606, 
	            2130968607, 
	            2130968608, 
	            2130968609, 
	            2130968610, 
	            2130968611, 
	            2130968612, 
	            2130968613, 
	            2130968614, 
	            2130968615, 
	            2130968616, 
	            2130968617, 
	            2130968618, 
	            2130968619, 
	            2130968620, 
	            2130968621, 
	            2130968622, 
	            2130968623, 
	            2130968628, 
	            2130968631, 
	            2130968632, 
	            2130968633, 
	            2130968634, 
	            2130968656, 
	            2130968710, 
	            2130968729, 
	            2130968730, 
	            2130968731, 
	            2130968732, 
	            2130968733, 
	            2130968742, 
	            2130968743, 
	            2130968763, 
	            2130968774, 
	            2130968829, 
	            2130968830, 
	            2130968831, 
	            2130968833, 
	            2130968834, 
	            2130968835, 
	            2130968836, 
	            2130968862, 
	            2130968864, 
	            2130968886, 
	            2130968915, 
	            2130968966, 
	            2130968971, 
	            2130968972, 
	            2130968981, 
	            2130968986, 
	            2130969004, 
	            2130969005, 
	            2130969009, 
	            2130969010, 
	            2130969012, 
	            2130969154, 
	            2130969171, 
	            2130969314, 
	            2130969315, 
	            2130969316, 
	            2130969317, 
	            2130969320, 
	            2130969321, 
	            2130969322, 
	            2130969323, 
	            2130969324, 
	            2130969325, 
	            2130969326, 
	            2130969327, 
	            2130969328, 
	            2130969505, 
	            2130969506, 
	            2130969507, 
	            2130969562, 
	            2130969564, 
	            2130969587, 
	            2130969589, 
	            2130969590, 
	            2130969591, 
	            2130969614, 
	            2130969617, 
	            2130969619, 
	            2130969620, 
	            2130969690, 
	            2130969691, 
	            2130969741, 
	            2130969802, 
	            2130969804, 
	            2130969805, 
	            2130969806, 
	            2130969808, 
	            2130969809, 
	            2130969810, 
	            2130969811, 
	            2130969817, 
	            2130969818, 
	            2130969876, 
	            2130969877, 
	            2130969879, 
	            2130969880, 
	            2130969919, 
	            2130969929, 
	            2130969930, 
	            2130969931, 
	            2130969932, 
	            2130969933, 
	            2130969934, 
	            2130969935, 
	            2130969936, 
	            2130969937, 
	            2130969938 };
	    // ATTRS_16_INDEX_0 reads the first of these two values, 16843534.
	    ATTRS_16 = new int[] { 16843534, 2130969619 };
	    ATTRS_17 = new int[] { 2130968640 };
	    ATTRS_18 = new int[] { 16843247, 16843248, 16843249, 2130968974, 2130969735, 2130969736 };
	    ATTRS_19 = new int[] { 16843173, 16843551, 16844359, 2130968641, 2130969223 };
	    ATTRS_20 = new int[] { 16843015, 2130968734, 2130968744, 2130968745 };
	    ATTRS_21 = new int[] { 2130969222, 2130969714 };
	    ATTRS_22 = new int[] { 16842931, 
	            2130969236, 
	            2130969237, 
	            2130969238, 
	            2130969283, 
	            2130969295, 
	            2130969296 };
	    // Twelve entries: indices 0 to 5 hold the smaller values and 6 to 11 the larger ones, so
	    // ATTRS_23_INDEX_11 reads 2130969565.
	    ATTRS_23 = new int[] { 16843250, 
	            16843251, 
	            16843252, 
	            16843253, 
	            16843254, 
	            16843255, 
	            2130968967, 
	            2130968968, 
	            2130968969, 
	            2130968973, 
	            2130969477, 
	            2130969565 };
	    ATTRS_24 = new int[] { 2130968652, 
	            2130968653, 
	            2130968693, 
	            2130968828, 
	            2130968995, 
	            2130969133, 
	            2130969689, 
	            2130969831 };
	    ATTRS_25 = new int[] { 2130969915 };
	    ATTRS_26 = new int[] { 2130969118, 
	            2130969119, 
	            2130969120, 
	            2130969121, 
	            2130969122, 
	            2130969123, 
	            2130969124 };
	    ATTRS_27 = new int[] { 16844082, 
	            16844083, 
	            16844095, 
	            16844143, 
	            16844144, 
	            2130969116, 
	            2130969125, 
	            2130969126, 
	            2130969127, 
	            2130969909 };
	    ATTRS_28 = new int[] { 16843165, 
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
	            16844051 };
	    ATTRS_29 = new int[] { 16843173, 16844052 };
	    ATTRS_30 = new int[] { 16842927, 
	            16842948, 
	            16843046, 
	            16843047, 
	            16843048, 
	            2130968976, 
	            2130968984, 
	            2130969414, 
	            2130969664 };
	    ATTRS_31 = new int[] { 16842931, 16842996, 16842997, 16843137 };
	    ATTRS_32 = new int[] { 16843436, 16843437 };
	    // The four values of ATTRS_37 come first and the single value of ATTRS_25 comes last. Keep
	    // that order, or ATTRS_33_INDEX_4 and the shared lower indices go out of step.
	    ATTRS_33 = new int[] { 16842930, 16843256, 2130969033, 2130969034, 2130969915 };
	    ATTRS_34 = new int[] { 16842766, 
	            16842960, 
	            16843156, 
	            16843230, 
	            16843231, 
	            16843232 };
	    ATTRS_35 = new int[] { 16842754, 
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
	            2130968604, 
	            2130968624, 
	            2130968626, 
	            2130968642, 
	            2130968899, 
	            2130969166, 
	            2130969167, 
	            2130969483, 
	            2130969659, 
	            2130969882 };
	    ATTRS_36 = new int[] { 16842926, 
	            16843052, 
	            16843053, 
	            16843054, 
	            16843055, 
	            16843056, 
	            16843057, 
	            2130969579, 
	            2130969719 };
	    ATTRS_37 = new int[] { 16842930, 16843256, 2130969033, 2130969034 };
	    ATTRS_38 = new int[] { 16843126, 16843465, 2130969494 };
	    ATTRS_39 = new int[] { 2130969705 };
	    // ATTRS_40 has 36 entries. For example, ATTRS_40_INDEX_23 is 23 and ATTRS_40[23] is
	    // 2130969159. If one value were inserted at the front, that value would move to 24.
	    // ATTRS_40_INDEX_23 would then read the value now at 22, 2130969131, unless every ATTRS_40
	    // constant from the insertion point on were raised by one.
	    ATTRS_40 = new int[] { 16842754, 
	            16842765, 
	            16842766, 
	            16842994, 
	            16843233, 
	            16843238, 
	            16843240, 
	            16843241, 
	            16843242, 
	            16843243, 
	            16843244, 
	            16843245, 
	            16843246, 
	            16843491, 
	            16844124, 
	            16844129, 
	            2130968637, 
	            2130968639, 
	            2130968960, 
	            2130968963, 
	            2130969018, 
	            2130969020, 
	            2130969131, 
	            2130969159, 
	            2130969164, 
	            2130969187, 
	            2130969219, 
	            2130969231, 
	            2130969491, 
	            2130969520, 
	            2130969618, 
	            2130969656, 
	            2130969681, 
	            2130969734, 
	            2130969859, 
	            2130969928 };
	    // ATTRS_41 and the next array, ATTRS_42, have identical contents, and only ATTRS_42 has
	    // index constants.
	    ATTRS_41 = new int[] { 16842994, 16843049, 16843050, 2130968638 };
	    ATTRS_42 = new int[] { 16842994, 16843049, 16843050, 2130968638 };
	    // ATTRS_43_INDEX_1 and ATTRS_43_INDEX_2 read 2130969181 and 2130969492. The first value
	    // has no named position.
	    ATTRS_43 = new int[] { 16843239, 2130969181, 2130969492 };
	    // ATTRS_44_INDEX_2 and ATTRS_44_INDEX_3 read the two larger values, 2130969388 and
	    // 2130969394.
	    ATTRS_44 = new int[] { 16843039, 16843040, 2130969388, 2130969394 };
	    ATTRS_45 = new int[] { 2130968759, 
	            2130968970, 
	            2130969006, 
	            2130969011, 
	            2130969567, 
	            2130969568, 
	            2130969569, 
	            2130969570, 
	            2130969571, 
	            2130969572, 
	            2130969573, 
	            2130969574, 
	            2130969575, 
	            2130969616, 
	            2130969739, 
	            2130969740 };
	    ATTRS_46 = new int[] { 2130969496, 2130969503 };
	    ATTRS_47 = new int[] { 16842948, 
	            16842987, 
	            16842993, 
	            2130969074, 
	            2130969075, 
	            2130969076, 
	            2130969077, 
	            2130969078, 
	            2130969234, 
	            2130969600, 
	            2130969688, 
	            2130969695 };
	    ATTRS_48 = new int[] { 16842804, 
	            16842970, 
	            16843039, 
	            16843087, 
	            16843088, 
	            16843296, 
	            16843364, 
	            2130968644, 
	            2130968645, 
	            2130968657, 
	            2130968664, 
	            2130968674, 
	            2130968809, 
	            2130968891, 
	            2130968957, 
	            2130969135, 
	            2130969139, 
	            2130969147, 
	            2130969168, 
	            2130969231, 
	            2130969584, 
	            2130969585, 
	            2130969611, 
	            2130969612, 
	            2130969613, 
	            2130969724, 
	            2130969733, 
	            2130969913, 
	            2130969921 };
	    // ATTRS_49_INDEX_1 to ATTRS_49_INDEX_6 reach every entry except the first, 16842994.
	    ATTRS_49 = new int[] { 16842994, 16843062, 2130968630, 2130969419, 2130969615, 2130969668, 2130969910 };
	    ATTRS_50 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130969563 };
	    ATTRS_51 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
	    ATTRS_52 = new int[] { 16843161 };
	    ATTRS_53 = new int[] { 16843044, 
	            16843045, 
	            16843074, 
	            2130969669, 
	            2130969693, 
	            2130969737, 
	            2130969738, 
	            2130969742, 
	            2130969842, 
	            2130969843, 
	            2130969844, 
	            2130969887, 
	            2130969899, 
	            2130969900 };
	    // ATTRS_54 and the following ATTRS_55 are equal in content, and each has its own full set
	    // of index constants from 0 to 9.
	    ATTRS_54 = new int[] { 16843247, 
	            16843248, 
	            16843249, 
	            16843627, 
	            16843628, 
	            2130968974, 
	            2130969735, 
	            2130969736, 
	            2130969743, 
	            2130969744 };
	    ATTRS_55 = new int[] { 16843247, 
	            16843248, 
	            16843249, 
	            16843627, 
	            16843628, 
	            2130968974, 
	            2130969735, 
	            2130969736, 
	            2130969743, 
	            2130969744 };
	    ATTRS_56 = new int[] { 16842901, 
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
	            2130969117, 
	            2130969126, 
	            2130969779, 
	            2130969828 };
	    ATTRS_57 = new int[] { 16842927, 16843072, 2130968735, 2130968817, 2130968818, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130969329, 2130969331, 2130969386, 2130969415, 2130969471, 2130969472, 2130969563, 2130969725, 2130969727, 2130969728, 2130969859, 2130969863, 2130969864, 2130969865, 2130969866, 2130969867, 2130969868, 2130969870, 2130969871 };
	    ATTRS_58 = new int[] { 16842752, 16842970, 2130969498, 2130969501, 2130969830 };
	    ATTRS_59 = new int[] { 16842964, 2130968674, 2130968675 };
	    // Last array of the block. Only after this line do all 60 arrays and every index constant
	    // hold their values, and the JVM's class-initialization rules make them visible to other
	    // threads.
	    ATTRS_60 = new int[] { 16842960, 16842994, 16842995 };
	  }
}
