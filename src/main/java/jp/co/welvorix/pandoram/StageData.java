/*
 * Fixed lookup tables for a stage-based game: stage kind codes, three monster-number tables,
 * per-index counts and drop numbers, boss monster numbers, and Japanese area and stage titles.
 * There are no methods and nothing is computed; callers read the public static arrays by index.
 * STAGE_TYPE, STAGE_MAX_COUNT, STAGE_MONSTER_MIN, DROP_ITEM, DROP_WEAPON and STAGE_MONSTER_BOSS
 * each have 111 entries, 0 through 110, so one index reads parallel values across them.
 * STAGE_MONSTER_MIN holds 3, 4 or 5, with 5 at every index STAGE_TYPE marks as a boss battle and
 * also at 35, 51, 52 and 65.
 */
package jp.co.welvorix.pandoram;

/**
 * Every member is a static constant and there are no constructors or methods, so code reads the
 * values as StageData.NAME without an instance.
 */
public class StageData {
    /**
     * Kind codes stored in STAGE_TYPE: TUTORIAL appears only at index 0, BOSS_BATTLE at 10, 20,
     * 30, 40, 45, 50, 55, 60 and then every tenth index up to 110, and NORMAL everywhere else.
     */
    public static final int STAGE_TYPE_TUTORIAL		= 0;
    public static final int STAGE_TYPE_NORMAL		= 1;
    public static final int STAGE_TYPE_BOSS_BATTLE	= 2;

    /**
     * 60 lines up with the 60 titled entries of STAGE_NAME (indexes 1 to 60), rows 0 to 60 of each
     * monster table and the span from 1 to 61 in AREA_START_STAGE_NO; the other per-stage int
     * arrays run further, to index 110.
     */
    public static final int STAGE_NO_MAX			= 60;
    /**
     * 14 equals the number of gaps between the first 15 entries of AREA_START_STAGE_NO (1 to 61);
     * AREA_NAME holds 15 titles, at indexes 1 to 15.
     */
    public static final int AREA_NO_MAX				= 14;

    public static final int STAGE_GOLD_RATE			= 30; //ステージでもらえる基本金額

	// ステージ毎の出現モンスター番号（5枠）
	public static final int[][] STAGE_MONSTER_DATA1 = {
		{    10,    11,    10,    11,    10} ,
		{    10,    10,    10,    10,    10} ,
		{    10,    10,    11,    10,    11} ,
		{    11,    10,    11,    12,    11} ,
		{    11,    11,    11,    12,    11} ,
		{    11,    12,    13,    13,    13} ,
		{    11,    13,    14,    13,    14} ,

		{    12,    13,    14,    13,    14} ,
		{    14,    12,    15,    14,    15} ,
		{    14,    14,    12,    15,    14} ,
		{    12,    15,    14,    15,    14} ,
		{    12,    14,    17,    15,    17} ,
		{    15,    17,    12,    13,    18} ,
		{    12,    17,    18,    17,    18} ,
		{    18,    18,    19,    18,    18} ,
		{    18,    18,    19,    19,    20} ,
		{    19,    19,    20,    20,    21} ,
		{    17,    17,    20,    21,    19} ,
		{    17,    19,    19,    21,    22} ,
		{    23,    17,    13,    17,    21} ,
		{    13,    22,    23,    21,    21} ,
		{    20,    20,    22,    22,    25} ,
		{    25,    26,    20,    15,    15} ,
		{    26,    15,    25,    15,    25} ,
		{    21,    25,    26,    20,    17} ,
		{    23,    27,    26,    15,    22} ,
		{    14,    26,    26,    27,    27} ,
		{    15,    25,    20,    20,    26} ,
		{    25,    25,    28,    26,    26} ,
		{    22,    28,    22,    27,    26} ,
		{    25,    25,    26,    26,    26} ,
		{    28,    28,    30,    25,    25} ,
		{    30,    28,    30,    25,    25} ,
		{    26,    30,    27,    30,    30} ,
		{    27,    30,    31,    30,    30} ,
		{    30,    27,    27,    30,    30} ,
		{    32,    25,    28,    25,    28} ,
		{    30,    31,    25,    32,    28} ,
		{    31,    32,    30,    32,    30} ,
		{    32,    22,    22,    32,    25} ,
		{    32,    30,    31,    26,    28} ,
		{    31,    31,    20,    25,    30} ,
		{    32,    17,    32,    21,    18} ,
		{    34,    30,    30,    32,    32} ,
		{    34,    32,    34,    32,    31} ,
		{    32,    32,    31,    32,    31} ,
		{    30,    34,    32,    34,    32} ,
		{    34,    34,    28,    34,    28} ,
		{    25,    25,    36,    32,    34} ,
		{    22,    22,    36,    36,    34} ,
		{    34,    34,    30,    18,    18} ,
		{    36,    37,    18,    37,    34} ,
		{    34,    36,    34,    39,    32} ,
		{    37,    32,    37,    40,    34} ,
		{    36,    37,    34,    41,    37} ,
		{    31,    31,    36,    34,    34} ,
		{    30,    31,    32,    39,    40} ,
		{    36,    37,    40,    40,    40} ,
		{    43,    39,    39,    40,    41} ,
		{    31,    44,    40,    41,    40} ,
		{    43,    43,    44,    40,    39},
	};
	/**
	 * Same shape as STAGE_MONSTER_DATA1: 61 rows of five monster numbers, so rows 0 to
	 * STAGE_NO_MAX all exist, with values from 10 to 44. For example, row 60 here is {43, 43, 44,
	 * 41, 39} against {43, 43, 44, 40, 39} in the first table, differing only in the fourth slot.
	 */
	public static final int[][] STAGE_MONSTER_DATA2 = {
		{    11,    10,    11,    10,    11} ,
		{    11,    10,    11,    10,    11} ,
		{    10,    11,    10,    11,    12} ,
		{    10,    11,    10,    11,    12} ,
		{    11,    12,    11,    12,    10} ,
		{    13,    11,    12,    13,    10} ,
		{    13,    14,    13,    13,    14} ,
		{    13,    14,    15,    13,    14} ,
		{    12,    14,    15,    14,    15} ,
		{    14,    15,    14,    14,    15} ,
		{    16,    14,    14,    15,    15} ,
		{    17,    18,    18,    11,    18} ,
		{    10,    17,    18,    17,    18} ,
		{    17,    19,    19,    17,    18} ,
		{    18,    18,    17,    19,    18} ,
		{    18,    19,    20,    20,    21} ,
		{    18,    19,    21,    20,    21} ,
		{    17,    17,    20,    21,    22} ,
		{    17,    13,    21,    21,    17} ,
		{    23,    22,    22,    21,    21} ,
		{    24,    23,    23,    23,    23} ,
		{    25,    25,    23,    20,    20} ,
		{    26,    27,    15,    25,    15} ,
		{    26,    26,    27,    25,    20} ,
		{    20,    25,    25,    22,    23} ,
		{    15,    22,    26,    23,    27} ,
		{    22,    26,    26,    27,    27} ,
		{    25,    20,    28,    25,    20} ,
		{    28,    22,    22,    25,    20} ,
		{    26,    26,    27,    28,    27} ,
		{    29,    27,    27,    28,    28} ,
		{    28,    28,    30,    30,    28} ,
		{    27,    27,    30,    30,    27} ,
		{    30,    30,    31,    30,    30} ,
		{    30,    30,    32,    30,    30} ,
		{    30,    30,    32,    30,    30} ,
		{    25,    28,    32,    31,    31} ,
		{    27,    32,    32,    30,    30} ,
		{    28,    25,    26,    32,    27} ,
		{    31,    32,    30,    32,    31} ,
		{    33,    32,    32,    33,    33} ,
		{    27,    31,    28,    31,    34} ,
		{    17,    18,    21,    19,    34} ,
		{    22,    22,    34,    18,    34} ,
		{    23,    23,    34,    20,    34} ,
		{    30,    31,    34,    34,    18} ,
		{    34,    18,    18,    32,    32} ,
		{    34,    30,    30,    34,    22} ,
		{    28,    36,    36,    25,    28} ,
		{    34,    30,    30,    37,    37} ,
		{    25,    28,    36,    20,    36} ,
		{    34,    34,    32,    32,    39} ,
		{    36,    37,    40,    34,    34} ,
		{    39,    37,    40,    36,    36} ,
		{    36,    37,    40,    31,    41} ,
		{    42,    41,    41,    39,    39} ,
		{    36,    37,    37,    36,    40} ,
		{    40,    39,    43,    40,    37} ,
		{    41,    37,    44,    41,    41} ,
		{    44,    39,    43,    40,    39} ,
		{    43,    43,    44,    41,    39}
	};
	/**
	 * Third 61-row, five-column table, with values from 10 to 45; 45 appears only in its last row.
	 * Some neighbouring rows repeat exactly, such as rows 0 and 1 ({10, 11, 11, 11, 11}) and rows
	 * 7 and 8.
	 */
	public static final int[][] STAGE_MONSTER_DATA3 = {
		{    10,    11,    11,    11,    11} ,
		{    10,    11,    11,    11,    11} ,
		{    11,    11,    12,    11,    12} ,
		{    11,    12,    12,    12,    12} ,
		{    12,    12,    13,    12,    13} ,
		{    12,    13,    13,    12,    13} ,
		{    13,    14,    13,    13,    14} ,
		{    13,    14,    15,    14,    15} ,
		{    13,    14,    15,    14,    15} ,
		{    15,    15,    14,    15,    15} ,
		{    14,    14,    15,    15,    16} ,
		{    17,    18,    17,    18,    18} ,
		{    17,    18,    17,    18,    18} ,
		{    18,    19,    18,    19,    18} ,
		{    19,    19,    20,    19,    19} ,
		{    19,    20,    21,    20,    21} ,
		{    19,    20,    21,    20,    21} ,
		{    20,    21,    22,    21,    22} ,
		{    22,    22,    22,    22,    22} ,
		{    21,    21,    23,    23,    23} ,
		{    23,    23,    24,    23,    23} ,
		{    23,    23,    23,    25,    25} ,
		{    27,    27,    27,    26,    26} ,
		{    27,    27,    27,    26,    26} ,
		{    23,    25,    26,    26,    27} ,
		{    23,    23,    26,    27,    27} ,
		{    26,    26,    26,    27,    27} ,
		{    26,    26,    28,    26,    26} ,
		{    27,    27,    28,    27,    27} ,
		{    27,    27,    28,    28,    28} ,
		{    29,    27,    27,    28,    28} ,
		{    28,    30,    28,    30,    30} ,
		{    28,    30,    28,    30,    30} ,
		{    30,    30,    31,    30,    30} ,
		{    30,    30,    32,    30,    30} ,
		{    30,    30,    32,    30,    30} ,
		{    31,    31,    32,    32,    32} ,
		{    31,    31,    32,    32,    32} ,
		{    30,    30,    32,    32,    32} ,
		{    31,    31,    32,    32,    32} ,
		{    32,    32,    32,    34,    34} ,
		{    34,    34,    34,    32,    32} ,
		{    34,    32,    31,    32,    31} ,
		{    34,    32,    31,    32,    31} ,
		{    30,    31,    32,    34,    34} ,
		{    35,    35,    35,    33,    33} ,
		{    34,    31,    30,    30,    36} ,
		{    34,    31,    36,    32,    36} ,
		{    34,    31,    36,    36,    32} ,
		{    36,    37,    36,    37,    36} ,
		{    38,    36,    36,    37,    37} ,
		{    40,    39,    40,    39,    39} ,
		{    37,    37,    41,    37,    37} ,
		{    41,    33,    41,    34,    34} ,
		{    40,    41,    39,    39,    39} ,
		{    41,    39,    39,    40,    40} ,
		{    41,    39,    39,    40,    40} ,
		{    39,    43,    44,    41,    41} ,
		{    39,    43,    44,    41,    41} ,
		{    44,    44,    44,    39,    39} ,
		{    45,    44,    43,    39,    40} ,
	};
	/**
	 * Ascending stage numbers. The gaps between neighbours are 3, 3, 4, 3, 3, 4, then 5 eight
	 * times: 14 gaps that add up to 60, so entries 0 to 14 split stages 1 to 60 into AREA_NO_MAX
	 * groups when each entry marks where the next group begins. For example, entries 2 and 3 are 7
	 * and 11, leaving stages 7 to 10 between them. The sixteenth entry, 70, lies past that span.
	 */
	public static final int[] AREA_START_STAGE_NO = {
		1,	4,	7,	11,	14,	17,	21,	26,	31,	36,	41,	46,	51,	56,	61,	70,
	};

	/**
	 * Trailing numbers match the array index here (index 1 is //01), unlike the name arrays below.
	 * Each boss-battle index also holds 5 in STAGE_MONSTER_MIN, and up to 60 each one has a
	 * nonzero DROP_WEAPON entry.
	 */
	public static final int[] STAGE_TYPE = {
		STAGE_TYPE_TUTORIAL,
		STAGE_TYPE_NORMAL,	//01
		STAGE_TYPE_NORMAL,	//02
		STAGE_TYPE_NORMAL,	//03
		STAGE_TYPE_NORMAL,	//04
		STAGE_TYPE_NORMAL,	//05
		STAGE_TYPE_NORMAL,	//06
		STAGE_TYPE_NORMAL,	//07
		STAGE_TYPE_NORMAL,	//08
		STAGE_TYPE_NORMAL,	//09
		STAGE_TYPE_BOSS_BATTLE,	//10
		STAGE_TYPE_NORMAL,	//11
		STAGE_TYPE_NORMAL,	//12
		STAGE_TYPE_NORMAL,	//13
		STAGE_TYPE_NORMAL,	//14
		STAGE_TYPE_NORMAL,	//15
		STAGE_TYPE_NORMAL,	//16
		STAGE_TYPE_NORMAL,	//17
		STAGE_TYPE_NORMAL,	//18
		STAGE_TYPE_NORMAL,	//19
		STAGE_TYPE_BOSS_BATTLE,	//20
		STAGE_TYPE_NORMAL,	//21
		STAGE_TYPE_NORMAL,	//22
		STAGE_TYPE_NORMAL,	//23
		STAGE_TYPE_NORMAL,	//24
		STAGE_TYPE_NORMAL,	//25
		STAGE_TYPE_NORMAL,	//26
		STAGE_TYPE_NORMAL,	//27
		STAGE_TYPE_NORMAL,	//28
		STAGE_TYPE_NORMAL,	//29
		STAGE_TYPE_BOSS_BATTLE,	//30
		STAGE_TYPE_NORMAL,	//31
		STAGE_TYPE_NORMAL,	//32
		STAGE_TYPE_NORMAL,	//33
		STAGE_TYPE_NORMAL,	//34
		STAGE_TYPE_NORMAL,	//35
		STAGE_TYPE_NORMAL,	//36
		STAGE_TYPE_NORMAL,	//37
		STAGE_TYPE_NORMAL,	//38
		STAGE_TYPE_NORMAL,	//39
		STAGE_TYPE_BOSS_BATTLE,	//40
		STAGE_TYPE_NORMAL,	//41
		STAGE_TYPE_NORMAL,	//42
		STAGE_TYPE_NORMAL,	//43
		STAGE_TYPE_NORMAL,	//44
		STAGE_TYPE_BOSS_BATTLE,	//45
		STAGE_TYPE_NORMAL,	//46
		STAGE_TYPE_NORMAL,	//47
		STAGE_TYPE_NORMAL,	//48
		STAGE_TYPE_NORMAL,	//49
		STAGE_TYPE_BOSS_BATTLE,	//50
		STAGE_TYPE_NORMAL,	//51
		STAGE_TYPE_NORMAL,	//52
		STAGE_TYPE_NORMAL,	//53
		STAGE_TYPE_NORMAL,	//54
		STAGE_TYPE_BOSS_BATTLE,	//55
		STAGE_TYPE_NORMAL,	//56
		STAGE_TYPE_NORMAL,	//57
		STAGE_TYPE_NORMAL,	//58
		STAGE_TYPE_NORMAL,	//59
		STAGE_TYPE_BOSS_BATTLE,	//60
		STAGE_TYPE_NORMAL,	//61
		STAGE_TYPE_NORMAL,	//62
		STAGE_TYPE_NORMAL,	//63
		STAGE_TYPE_NORMAL,	//64
		STAGE_TYPE_NORMAL,	//65
		STAGE_TYPE_NORMAL,	//66
		STAGE_TYPE_NORMAL,	//67
		STAGE_TYPE_NORMAL,	//68
		STAGE_TYPE_NORMAL,	//69
		STAGE_TYPE_BOSS_BATTLE,	//70
		STAGE_TYPE_NORMAL,	//71
		STAGE_TYPE_NORMAL,	//72
		STAGE_TYPE_NORMAL,	//73
		STAGE_TYPE_NORMAL,	//74
		STAGE_TYPE_NORMAL,	//75
		STAGE_TYPE_NORMAL,	//76
		STAGE_TYPE_NORMAL,	//77
		STAGE_TYPE_NORMAL,	//78
		STAGE_TYPE_NORMAL,	//79
		STAGE_TYPE_BOSS_BATTLE,	//80
		STAGE_TYPE_NORMAL,	//81
		STAGE_TYPE_NORMAL,	//82
		STAGE_TYPE_NORMAL,	//83
		STAGE_TYPE_NORMAL,	//84
		STAGE_TYPE_NORMAL,	//85
		STAGE_TYPE_NORMAL,	//86
		STAGE_TYPE_NORMAL,	//87
		STAGE_TYPE_NORMAL,	//88
		STAGE_TYPE_NORMAL,	//89
		STAGE_TYPE_BOSS_BATTLE,	//90
		STAGE_TYPE_NORMAL,	//91
		STAGE_TYPE_NORMAL,	//92
		STAGE_TYPE_NORMAL,	//93
		STAGE_TYPE_NORMAL,	//94
		STAGE_TYPE_NORMAL,	//95
		STAGE_TYPE_NORMAL,	//96
		STAGE_TYPE_NORMAL,	//97
		STAGE_TYPE_NORMAL,	//98
		STAGE_TYPE_NORMAL,	//99
		STAGE_TYPE_BOSS_BATTLE,	//100
		STAGE_TYPE_NORMAL,	//101
		STAGE_TYPE_NORMAL,	//102
		STAGE_TYPE_NORMAL,	//103
		STAGE_TYPE_NORMAL,	//104
		STAGE_TYPE_NORMAL,	//105
		STAGE_TYPE_NORMAL,	//106
		STAGE_TYPE_NORMAL,	//107
		STAGE_TYPE_NORMAL,	//108
		STAGE_TYPE_NORMAL,	//109
		STAGE_TYPE_BOSS_BATTLE,	//110
	};


	/**
	 * Values from 1 to 5, with each index matching its trailing number. From 71 to 110 the
	 * ten-entry run 3, 4, 5, 4, 4, 5, 3, 4, 5, 5 repeats four times; the run from 61 to 70 differs
	 * only at 65, which holds 5 instead of 4.
	 */
	public static final int[] STAGE_MAX_COUNT = {
		2, //0
		1, //1
		1, //2
		2, //3
		2, //4
		1, //5
		2, //6
		2, //7
		2, //8
		2, //9
		3, //10
		2, //11
		2, //12
		3, //13
		2, //14
		2, //15
		2, //16
		3, //17
		3, //18
		3, //19
		3, //20
		2, //21
		3, //22
		3, //23 --
		3, //24
		4, //25
		3, //26
		3, //27
		3, //28
		3, //29
		3, //30
		2, //31
		3, //32
		3, //33
		4, //34
		5, //35
		2, //36
		3, //37
		3, //38
		4, //39
		3, //40
		2, //41
		3, //42
		3, //43
		4, //44
		5, //45
		2, //46
		3, //47
		3, //48
		4, //49
		5, //50
		2, //51
		3, //52
		3, //53
		4, //54
		3, //55
		2, //56
		3, //57
		3, //58
		3, //59
		5, //60
		3, //61
		4, //62
		5, //63
		4, //64
		5, //65
		5, //66
		3, //67
		4, //68
		5, //69
		5, //70
		3, //71
		4, //72
		5, //73
		4, //74
		4, //75
		5, //76
		3, //77
		4, //78
		5, //79
		5, //80
		3, //81
		4, //82
		5, //83
		4, //84
		4, //85
		5, //86
		3, //87
		4, //88
		5, //89
		5, //90
		3, //91
		4, //92
		5, //93
		4, //94
		4, //95
		5, //96
		3, //97
		4, //98
		5, //99
		5, //100
		3, //101
		4, //102
		5, //103
		4, //104
		4, //105
		5, //106
		3, //107
		4, //108
		5, //109
		5, //110
	};

//ステージ毎の最低敵出現数
	public static final int[] STAGE_MONSTER_MIN = {
		3, //0
		3, //1
		3, //2
		3, //3
		3, //4
		3, //5
		3, //6
		3, //7
		3, //8
		3, //9
		5, //10
		3, //11
		3, //12
		4, //13
		3, //14
		3, //15
		4, //16
		3, //17
		4, //18
		3, //19
		5, //20
		3, //21
		3, //22
		3, //23 --
		3, //24
		3, //25
		3, //26
		3, //27
		3, //28
		3, //29
		5, //30
		3, //31
		3, //32
		4, //33
		4, //34
		5, //35
		3, //36
		3, //37
		4, //38
		3, //39
		5, //40
		3, //41
		3, //42
		4, //43
		3, //44
		5, //45
		3, //46
		3, //47
		4, //48
		3, //49
		5, //50
		5, //51
		5, //52
		3, //53
		3, //54
		5, //55
		3, //56
		3, //57
		3, //58
		3, //59
		5, //60
		3, //61
		3, //62
		3, //63
		3, //64
		5, //65
		3, //66
		3, //67
		3, //68
		3, //69
		5, //70
		3, //71
		3, //72
		3, //73
		3, //74
		3, //75
		3, //76
		3, //77
		3, //78
		3, //79
		5, //80
		3, //81
		3, //82
		3, //83
		3, //84
		3, //85
		3, //86
		3, //87
		3, //88
		3, //89
		5, //90
		3, //91
		3, //92
		3, //93
		3, //94
		3, //95
		3, //96
		3, //97
		3, //98
		3, //99
		5, //100
		3, //101
		3, //102
		3, //103
		3, //104
		3, //105
		3, //106
		3, //107
		3, //108
		3, //109
		5, //110
	};
	/**
	 * Zero at indexes 0, 7 and 9 only; every other entry up to 60 is either an odd number from 31
	 * to 41 or a small number from 1 to 5. The small numbers come in pairs at indexes ending in 7
	 * and 9 within each decade: 17 and 19 hold 1, 27 and 29 hold 2, on to 57 and 59 holding 5.
	 * From 61 on, each index holds 1 except multiples of 10, which hold 2.
	 */
	public static final int[] DROP_ITEM = {
		0,
		31,	//01
		39,	//02
		37,	//03
		31,	//04
		39,	//05
		37,	//06
		0,	//07
		37,	//08
		0,	//09
		39,	//10
		33,	//11
		35,	//12
		31,	//13
		41,	//14
		39,	//15
		37,	//16
		1,	//17
		33,	//18
		1,	//19
		31,	//20
		35,	//21
		33,	//22
		37,	//23
		41,	//24
		39,	//25
		37,	//26
		2,	//27
		41,	//28
		2,	//29
		35,	//30
		37,	//31
		35,	//32
		33,	//33
		31,	//34
		33,	//35
		37,	//36
		3,	//37
		41,	//38
		3,	//39
		41,	//40
		37,	//41
		35,	//42
		33,	//43
		33,	//44
		41,	//45
		33,	//46
		4,	//47
		33,	//48
		4,	//49
		33,	//50
		37,	//51
		35,	//52
		31,	//53
		39,	//54
		37,	//55
		35,	//56
		5,	//57
		31,	//58
		5,	//59
		33,	//60
		1,	//61
		1,	//62
		1,	//63
		1,	//64
		1,	//65
		1,	//66
		1,	//67
		1,	//68
		1,	//69
		2,	//70
		1,	//71
		1,	//72
		1,	//73
		1,	//74
		1,	//75
		1,	//76
		1,	//77
		1,	//78
		1,	//79
		2,	//80
		1,	//81
		1,	//82
		1,	//83
		1,	//84
		1,	//85
		1,	//86
		1,	//87
		1,	//88
		1,	//89
		2,	//90
		1,	//91
		1,	//92
		1,	//93
		1,	//94
		1,	//95
		1,	//96
		1,	//97
		1,	//98
		1,	//99
		2,	//100
		1,	//101
		1,	//102
		1,	//103
		1,	//104
		1,	//105
		1,	//106
		1,	//107
		1,	//108
		1,	//109
		2,	//110
	};
	/**
	 * Nonzero only at 10, 20, 30, 40, 45, 50, 55 and 60, the boss-battle indexes of STAGE_TYPE up
	 * to 60, each with a different number; the boss-battle indexes 70 to 110 hold 0 like every
	 * other entry.
	 */
	public static final int[] DROP_WEAPON = {
		0,
		0, //01
		0, //02
		0, //03
		0, //04
		0, //05
		0, //06
		0, //07
		0, //08
		0, //09
		3, //10
		0, //11
		0, //12
		0, //13
		0, //14
		0, //15
		0, //16
		0, //17
		0, //18
		0, //19
		19, //20
		0, //21
		0, //22
		0, //23
		0, //24
		0, //25
		0, //26
		0, //27
		0, //28
		0, //29
		51, //30
		0, //31
		0, //32
		0, //33
		0, //34
		0, //35
		0, //36
		0, //37
		0, //38
		0, //39
		36, //40
		0, //41
		0, //42
		0, //43
		0, //44
		39, //45
		0, //46
		0, //47
		0, //48
		0, //49
		9, //50
		0, //51
		0, //52
		0, //53
		0, //54
		54, //55
		0, //56
		0, //57
		0, //58
		0, //59
		24, //60
		0, //61
		0, //62
		0, //63
		0, //64
		0, //65
		0, //66
		0, //67
		0, //68
		0, //69
		0, //70
		0, //71
		0, //72
		0, //73
		0, //74
		0, //75
		0, //76
		0, //77
		0, //78
		0, //79
		0, //80
		0, //81
		0, //82
		0, //83
		0, //84
		0, //85
		0, //86
		0, //87
		0, //88
		0, //89
		0, //90
		0, //91
		0, //92
		0, //93
		0, //94
		0, //95
		0, //96
		0, //97
		0, //98
		0, //99
		0, //100
		0, //101
		0, //102
		0, //103
		0, //104
		0, //105
		0, //106
		0, //107
		0, //108
		0, //109
		0, //110
	};
	/**
	 * Nonzero at every multiple of 5 from 5 to 110, which includes indexes such as 5, 15 and 25
	 * that STAGE_TYPE marks as normal. The values rise from 13 at index 5 to 45 at index 60
	 * without repeating, then stay at 45 through index 110.
	 */
	public static final int[] STAGE_MONSTER_BOSS = {
		0,    // 0
		0,    // 1
		0,    // 2
		0,    // 3
		0,    // 4
		13,    // 5
		0,    // 6
		0,    // 7
		0,    // 8
		0,    // 9
		16,    // 10
		0,    // 11
		0,    // 12
		0,    // 13
		0,    // 14
		21,    // 15
		0,    // 16
		0,    // 17
		0,    // 18
		0,    // 19
		24,    // 20
		0,    // 21
		0,    // 22
		0,    // 23
		0,    // 24
		27,    // 25
		0,    // 26
		0,    // 27
		0,    // 28
		0,    // 29
		29,    // 30
		0,    // 31
		0,    // 32
		0,    // 33
		0,    // 34
		32,    // 35
		0,    // 36
		0,    // 37
		0,    // 38
		0,    // 39
		33,    // 40
		0,    // 41
		0,    // 42
		0,    // 43
		0,    // 44
		35,    // 45
		0,    // 46
		0,    // 47
		0,    // 48
		0,    // 49
		38,    // 50
		0,    // 51
		0,    // 52
		0,    // 53
		0,    // 54
		42,    // 55
		0,    // 56
		0,    // 57
		0,    // 58
		0,    // 59
		45,    // 60
		0,    // 61
		0,    // 62
		0,    // 63
		0,    // 64
		45,    // 65
		0,    // 66
		0,    // 67
		0,    // 68
		0,    // 69
		45,    // 70
		0,    // 71
		0,    // 72
		0,    // 73
		0,    // 74
		45,    // 75
		0,    // 76
		0,    // 77
		0,    // 78
		0,    // 79
		45,    // 80
		0,    // 81
		0,    // 82
		0,    // 83
		0,    // 84
		45,    // 85
		0,    // 86
		0,    // 87
		0,    // 88
		0,    // 89
		45,    // 90
		0,    // 91
		0,    // 92
		0,    // 93
		0,    // 94
		45,    // 95
		0,    // 96
		0,    // 97
		0,    // 98
		0,    // 99
		45,    // 100
		0,    // 101
		0,    // 102
		0,    // 103
		0,    // 104
		45,    // 105
		0,    // 106
		0,    // 107
		0,    // 108
		0,    // 109
		45,    // 110
	};


	/**
	 * Sixteen entries: index 0 is an empty string and the 15 titles sit at indexes 1 to 15, so
	 * each title's index is one more than its trailing number; for example, index 1 holds 冒険のはじまり,
	 * marked // 0.
	 */
	public static final String[] AREA_NAME = {
		"",
		"冒険のはじまり",	// 0
		"森の探索",	// 1
		"いざ、旅立ち",	// 2
		"少女との出会い",	// 3
		"森で見つけた宝",	// 4
		"森の番人",	// 5
		"未開の洞窟",	// 6
		"竜のあしあと",	// 7
		"魔法使いを探して",	// 8
		"不死のミイラ団",	// 9
		"いざ、古城",	// 10
		"真実を求めて",	// 11
		"箱の中の最後の光",	// 12
		"決戦",	// 13
		"埃塗れの王室",	// 14
	};

	/**
	 * Eighty-one entries: an empty string at index 0, 60 titles at indexes 1 to 60, and empty
	 * strings again from 61 to 80. Each index is one more than its trailing number, so 最後の戦い,
	 * marked // 59, is at index 60. The titled range matches STAGE_NO_MAX, while the per-stage int
	 * arrays continue to 110.
	 */
	public static final String[] STAGE_NAME = {
		"",
		"贈り物の箱",	// 0
		"森の異変",	// 1
		"強くなるには",	// 2
		"道具の力",	// 3
		"連続技の極意",	// 4
		"兄の行方",	// 5
		"不審な魔物の影",	// 6
		"めぐる陰謀",	// 7
		"魔物の素材",	// 8
		"毒の弓士  アードン",	// 9
		"箱から最後に出たもの",	// 10
		"誰かの声",	// 11
		"だまされた少女",	// 12
		"悪魔の秘密",	// 13
		"少女の憂鬱",	// 14
		"欲深き者",	// 15
		"旅の理由",	// 16
		"商売道具",	// 17
		"盗まれた記憶",	// 18
		"森の番人 ウルファン",	// 19
		"洞窟探検",	// 20
		"器の違い",	// 21
		"深い闇の中",	// 22
		"何を盗んだの？",	// 23
		"再会",	// 24
		"ただよう魔物の力",	// 25
		"最後の一つ",	// 26
		"希望を追って",	// 27
		"かすかな期待",	// 28
		"竜の導き",	// 29
		"捕まった魔法使い",	// 30
		"反逆と混沌",	// 31
		"迷いを抱える者",	// 32
		"盗賊たちの暗躍",	// 33
		"裏切りの盗賊",	// 34
		"盗賊の目的",	// 35
		"隠し場所",	// 36
		"ミイラは動かない",	// 37
		"隠れ家の目印",	// 38
		"予言するもの",	// 39
		"怪しい集団",	// 40
		"研究の謎",	// 41
		"ミイラを追いかけて",	// 42
		"盗賊は追いかけられて",	// 43
		"さまようミイラ団",	// 44
		"かすかな祈り",	// 45
		"旅路の果てに",	// 46
		"渦巻く野望",	// 47
		"聖なる灯",	// 48
		"悪魔の王ウァテス",	// 49
		"ウィッカの思い",	// 50
		"心残り",	// 51
		"能力の灯篭",	// 52
		"記憶はどこへ",	// 53
		"魔竜の怒り",	// 54
		"猛き戦神",	// 55
		"忍び寄る記憶",	// 56
		"王の力",	// 57
		"答えを求めて",	// 58
		"最後の戦い",	// 59
		"",			// 60
		"",			// 61
		"",			// 62
		"",			// 63
		"",			// 64
		"",			// 65
		"",			// 66
		"",			// 67
		"",			// 68
		"",			// 69
		"",			// 70
		"",			// 71
		"",			// 72
		"",			// 73
		"",			// 74
		"",			// 75
		"",			// 76
		"",			// 77
		"",			// 78
		"",			// 79
	};
}
