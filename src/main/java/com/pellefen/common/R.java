package com.pellefen.common;

public final class R {
  private R() {
  }

  public static final class color {
    public static final int black = 2131099708;

    public static final int purple_200 = 2131100619;

    public static final int purple_500 = 2131100620;

    public static final int purple_700 = 2131100621;

    public static final int teal_200 = 2131100664;

    public static final int teal_700 = 2131100665;

    public static final int white = 2131100693;

    private color() {
    }
  }

  public static final class dimen {
    public static final int dimen_0dp = 2131165348;

    public static final int dimen_100dp = 2131165349;

    public static final int dimen_100sp = 2131165350;

    public static final int dimen_101dp = 2131165351;

    public static final int dimen_102dp = 2131165352;

    public static final int dimen_103dp = 2131165353;

    public static final int dimen_104dp = 2131165354;

    public static final int dimen_105dp = 2131165355;

    public static final int dimen_106dp = 2131165356;

    public static final int dimen_107dp = 2131165357;

    public static final int dimen_108dp = 2131165358;

    public static final int dimen_109dp = 2131165359;

    public static final int dimen_10dp = 2131165360;

    public static final int dimen_10sp = 2131165361;

    public static final int dimen_110dp = 2131165362;

    public static final int dimen_111dp = 2131165363;

    public static final int dimen_112dp = 2131165364;

    public static final int dimen_113dp = 2131165365;

    public static final int dimen_114dp = 2131165366;

    public static final int dimen_115dp = 2131165367;

    public static final int dimen_116dp = 2131165368;

    public static final int dimen_117dp = 2131165369;

    public static final int dimen_118dp = 2131165370;

    public static final int dimen_119dp = 2131165371;

    public static final int dimen_11dp = 2131165372;

    public static final int dimen_11sp = 2131165373;

    public static final int dimen_120dp = 2131165374;

    public static final int dimen_121dp = 2131165375;

    public static final int dimen_122dp = 2131165376;

    public static final int dimen_123dp = 2131165377;

    public static final int dimen_124dp = 2131165378;

    public static final int dimen_125dp = 2131165379;

    public static final int dimen_126dp = 2131165380;

    public static final int dimen_127dp = 2131165381;

    public static final int dimen_128dp = 2131165382;

    public static final int dimen_129dp = 2131165383;

    public static final int dimen_12dp = 2131165384;

    public static final int dimen_12sp = 2131165385;

    public static final int dimen_130dp = 2131165386;

    public static final int dimen_131dp = 2131165387;

    public static final int dimen_132dp = 2131165388;

    public static final int dimen_133dp = 2131165389;

    public static final int dimen_134dp = 2131165390;

    public static final int dimen_135dp = 2131165391;

    public static final int dimen_136dp = 2131165392;

    public static final int dimen_137dp = 2131165393;

    public static final int dimen_138dp = 2131165394;

    public static final int dimen_139dp = 2131165395;

    public static final int dimen_13dp = 2131165396;

    public static final int dimen_13sp = 2131165397;

    public static final int dimen_140dp = 2131165398;

    public static final int dimen_141dp = 2131165399;

    public static final int dimen_142dp = 2131165400;

    public static final int dimen_143dp = 2131165401;

    public static final int dimen_144dp = 2131165402;

    public static final int dimen_145dp = 2131165403;

    public static final int dimen_146dp = 2131165404;

    public static final int dimen_147dp = 2131165405;

    public static final int dimen_148dp = 2131165406;

    public static final int dimen_149dp = 2131165407;

    public static final int dimen_14dp = 2131165408;

    public static final int dimen_14sp = 2131165409;

    public static final int dimen_150dp = 2131165410;

    public static final int dimen_151dp = 2131165411;

    public static final int dimen_152dp = 2131165412;

    public static final int dimen_153dp = 2131165413;

    public static final int dimen_154dp = 2131165414;

    public static final int dimen_155dp = 2131165415;

    public static final int dimen_156dp = 2131165416;

    public static final int dimen_157dp = 2131165417;

    public static final int dimen_158dp = 2131165418;

    public static final int dimen_159dp = 2131165419;

    public static final int dimen_15dp = 2131165420;

    public static final int dimen_15sp = 2131165421;

    public static final int dimen_160dp = 2131165422;

    public static final int dimen_161dp = 2131165423;

    public static final int dimen_162dp = 2131165424;

    public static final int dimen_163dp = 2131165425;

    public static final int dimen_164dp = 2131165426;

    public static final int dimen_165dp = 2131165427;

    public static final int dimen_166dp = 2131165428;

    public static final int dimen_167dp = 2131165429;

    public static final int dimen_168dp = 2131165430;

    public static final int dimen_169dp = 2131165431;

    public static final int dimen_16dp = 2131165432;

    public static final int dimen_16sp = 2131165433;

    public static final int dimen_170dp = 2131165434;

    public static final int dimen_171dp = 2131165435;

    public static final int dimen_172dp = 2131165436;

    public static final int dimen_173dp = 2131165437;

    public static final int dimen_174dp = 2131165438;

    public static final int dimen_175dp = 2131165439;

    public static final int dimen_176dp = 2131165440;

    public static final int dimen_177dp = 2131165441;

    public static final int dimen_178dp = 2131165442;

    public static final int dimen_179dp = 2131165443;

    public static final int dimen_17dp = 2131165444;

    public static final int dimen_17sp = 2131165445;

    public static final int dimen_180dp = 2131165446;

    public static final int dimen_181dp = 2131165447;

    public static final int dimen_182dp = 2131165448;

    public static final int dimen_183dp = 2131165449;

    public static final int dimen_184dp = 2131165450;

    public static final int dimen_185dp = 2131165451;

    public static final int dimen_186dp = 2131165452;

    public static final int dimen_187dp = 2131165453;

    public static final int dimen_188dp = 2131165454;

    public static final int dimen_189dp = 2131165455;

    public static final int dimen_18dp = 2131165456;

    public static final int dimen_18sp = 2131165457;

    public static final int dimen_190dp = 2131165458;

    public static final int dimen_191dp = 2131165459;

    public static final int dimen_192dp = 2131165460;

    public static final int dimen_193dp = 2131165461;

    public static final int dimen_194dp = 2131165462;

    public static final int dimen_195dp = 2131165463;

    public static final int dimen_196dp = 2131165464;

    public static final int dimen_197dp = 2131165465;

    public static final int dimen_198dp = 2131165466;

    public static final int dimen_199dp = 2131165467;

    public static final int dimen_19dp = 2131165468;

    public static final int dimen_19sp = 2131165469;

    public static final int dimen_1dp = 2131165470;

    public static final int dimen_200dp = 2131165471;

    public static final int dimen_201dp = 2131165472;

    public static final int dimen_202dp = 2131165473;

    public static final int dimen_203dp = 2131165474;

    public static final int dimen_204dp = 2131165475;

    public static final int dimen_205dp = 2131165476;

    public static final int dimen_206dp = 2131165477;

    public static final int dimen_207dp = 2131165478;

    public static final int dimen_208dp = 2131165479;

    public static final int dimen_209dp = 2131165480;

    public static final int dimen_20dp = 2131165481;

    public static final int dimen_20sp = 2131165482;

    public static final int dimen_210dp = 2131165483;

    public static final int dimen_211dp = 2131165484;

    public static final int dimen_212dp = 2131165485;

    public static final int dimen_213dp = 2131165486;

    public static final int dimen_214dp = 2131165487;

    public static final int dimen_215dp = 2131165488;

    public static final int dimen_216dp = 2131165489;

    public static final int dimen_217dp = 2131165490;

    public static final int dimen_218dp = 2131165491;

    public static final int dimen_219dp = 2131165492;

    public static final int dimen_21dp = 2131165493;

    public static final int dimen_21sp = 2131165494;

    public static final int dimen_220dp = 2131165495;

    public static final int dimen_221dp = 2131165496;

    public static final int dimen_222dp = 2131165497;

    public static final int dimen_223dp = 2131165498;

    public static final int dimen_224dp = 2131165499;

    public static final int dimen_225dp = 2131165500;

    public static final int dimen_226dp = 2131165501;

    public static final int dimen_227dp = 2131165502;

    public static final int dimen_228dp = 2131165503;

    public static final int dimen_229dp = 2131165504;

    public static final int dimen_22dp = 2131165505;

    public static final int dimen_22sp = 2131165506;

    public static final int dimen_230dp = 2131165507;

    public static final int dimen_231dp = 2131165508;

    public static final int dimen_232dp = 2131165509;

    public static final int dimen_233dp = 2131165510;

    public static final int dimen_234dp = 2131165511;

    public static final int dimen_235dp = 2131165512;

    public static final int dimen_236dp = 2131165513;

    public static final int dimen_237dp = 2131165514;

    public static final int dimen_238dp = 2131165515;

    public static final int dimen_239dp = 2131165516;

    public static final int dimen_23dp = 2131165517;

    public static final int dimen_23sp = 2131165518;

    public static final int dimen_240dp = 2131165519;

    public static final int dimen_241dp = 2131165520;

    public static final int dimen_242dp = 2131165521;

    public static final int dimen_243dp = 2131165522;

    public static final int dimen_244dp = 2131165523;

    public static final int dimen_245dp = 2131165524;

    public static final int dimen_246dp = 2131165525;

    public static final int dimen_247dp = 2131165526;

    public static final int dimen_248dp = 2131165527;

    public static final int dimen_249dp = 2131165528;

    public static final int dimen_24dp = 2131165529;

    public static final int dimen_24sp = 2131165530;

    public static final int dimen_250dp = 2131165531;

    public static final int dimen_251dp = 2131165532;

    public static final int dimen_252dp = 2131165533;

    public static final int dimen_253dp = 2131165534;

    public static final int dimen_254dp = 2131165535;

    public static final int dimen_255dp = 2131165536;

    public static final int dimen_256dp = 2131165537;

    public static final int dimen_257dp = 2131165538;

    public static final int dimen_258dp = 2131165539;

    public static final int dimen_259dp = 2131165540;

    public static final int dimen_25dp = 2131165541;

    public static final int dimen_25sp = 2131165542;

    public static final int dimen_260dp = 2131165543;

    public static final int dimen_261dp = 2131165544;

    public static final int dimen_262dp = 2131165545;

    public static final int dimen_263dp = 2131165546;

    public static final int dimen_264dp = 2131165547;

    public static final int dimen_265dp = 2131165548;

    public static final int dimen_266dp = 2131165549;

    public static final int dimen_267dp = 2131165550;

    public static final int dimen_268dp = 2131165551;

    public static final int dimen_269dp = 2131165552;

    public static final int dimen_26dp = 2131165553;

    public static final int dimen_26sp = 2131165554;

    public static final int dimen_270dp = 2131165555;

    public static final int dimen_271dp = 2131165556;

    public static final int dimen_272dp = 2131165557;

    public static final int dimen_273dp = 2131165558;

    public static final int dimen_274dp = 2131165559;

    public static final int dimen_275dp = 2131165560;

    public static final int dimen_276dp = 2131165561;

    public static final int dimen_277dp = 2131165562;

    public static final int dimen_278dp = 2131165563;

    public static final int dimen_279dp = 2131165564;

    public static final int dimen_27dp = 2131165565;

    public static final int dimen_27sp = 2131165566;

    public static final int dimen_280dp = 2131165567;

    public static final int dimen_281dp = 2131165568;

    public static final int dimen_282dp = 2131165569;

    public static final int dimen_283dp = 2131165570;

    public static final int dimen_284dp = 2131165571;

    public static final int dimen_285dp = 2131165572;

    public static final int dimen_286dp = 2131165573;

    public static final int dimen_287dp = 2131165574;

    public static final int dimen_288dp = 2131165575;

    public static final int dimen_289dp = 2131165576;

    public static final int dimen_28dp = 2131165577;

    public static final int dimen_28sp = 2131165578;

    public static final int dimen_290dp = 2131165579;

    public static final int dimen_291dp = 2131165580;

    public static final int dimen_292dp = 2131165581;

    public static final int dimen_293dp = 2131165582;

    public static final int dimen_294dp = 2131165583;

    public static final int dimen_295dp = 2131165584;

    public static final int dimen_296dp = 2131165585;

    public static final int dimen_297dp = 2131165586;

    public static final int dimen_298dp = 2131165587;

    public static final int dimen_299dp = 2131165588;

    public static final int dimen_29dp = 2131165589;

    public static final int dimen_29sp = 2131165590;

    public static final int dimen_2dp = 2131165591;

    public static final int dimen_300dp = 2131165592;

    public static final int dimen_301dp = 2131165593;

    public static final int dimen_302dp = 2131165594;

    public static final int dimen_303dp = 2131165595;

    public static final int dimen_304dp = 2131165596;

    public static final int dimen_305dp = 2131165597;

    public static final int dimen_306dp = 2131165598;

    public static final int dimen_307dp = 2131165599;

    public static final int dimen_308dp = 2131165600;

    public static final int dimen_309dp = 2131165601;

    public static final int dimen_30dp = 2131165602;

    public static final int dimen_30sp = 2131165603;

    public static final int dimen_310dp = 2131165604;

    public static final int dimen_311dp = 2131165605;

    public static final int dimen_312dp = 2131165606;

    public static final int dimen_313dp = 2131165607;

    public static final int dimen_314dp = 2131165608;

    public static final int dimen_315dp = 2131165609;

    public static final int dimen_316dp = 2131165610;

    public static final int dimen_317dp = 2131165611;

    public static final int dimen_318dp = 2131165612;

    public static final int dimen_319dp = 2131165613;

    public static final int dimen_31dp = 2131165614;

    public static final int dimen_31sp = 2131165615;

    public static final int dimen_320dp = 2131165616;

    public static final int dimen_321dp = 2131165617;

    public static final int dimen_322dp = 2131165618;

    public static final int dimen_323dp = 2131165619;

    public static final int dimen_324dp = 2131165620;

    public static final int dimen_325dp = 2131165621;

    public static final int dimen_326dp = 2131165622;

    public static final int dimen_327dp = 2131165623;

    public static final int dimen_328dp = 2131165624;

    public static final int dimen_329dp = 2131165625;

    public static final int dimen_32dp = 2131165626;

    public static final int dimen_32sp = 2131165627;

    public static final int dimen_330dp = 2131165628;

    public static final int dimen_331dp = 2131165629;

    public static final int dimen_332dp = 2131165630;

    public static final int dimen_333dp = 2131165631;

    public static final int dimen_334dp = 2131165632;

    public static final int dimen_335dp = 2131165633;

    public static final int dimen_336dp = 2131165634;

    public static final int dimen_337dp = 2131165635;

    public static final int dimen_338dp = 2131165636;

    public static final int dimen_339dp = 2131165637;

    public static final int dimen_33dp = 2131165638;

    public static final int dimen_33sp = 2131165639;

    public static final int dimen_340dp = 2131165640;

    public static final int dimen_341dp = 2131165641;

    public static final int dimen_342dp = 2131165642;

    public static final int dimen_343dp = 2131165643;

    public static final int dimen_344dp = 2131165644;

    public static final int dimen_345dp = 2131165645;

    public static final int dimen_346dp = 2131165646;

    public static final int dimen_347dp = 2131165647;

    public static final int dimen_348dp = 2131165648;

    public static final int dimen_349dp = 2131165649;

    public static final int dimen_34dp = 2131165650;

    public static final int dimen_34sp = 2131165651;

    public static final int dimen_350dp = 2131165652;

    public static final int dimen_351dp = 2131165653;

    public static final int dimen_352dp = 2131165654;

    public static final int dimen_353dp = 2131165655;

    public static final int dimen_354dp = 2131165656;

    public static final int dimen_355dp = 2131165657;

    public static final int dimen_356dp = 2131165658;

    public static final int dimen_357dp = 2131165659;

    public static final int dimen_358dp = 2131165660;

    public static final int dimen_359dp = 2131165661;

    public static final int dimen_35dp = 2131165662;

    public static final int dimen_35sp = 2131165663;

    public static final int dimen_360dp = 2131165664;

    public static final int dimen_361dp = 2131165665;

    public static final int dimen_362dp = 2131165666;

    public static final int dimen_363dp = 2131165667;

    public static final int dimen_364dp = 2131165668;

    public static final int dimen_365dp = 2131165669;

    public static final int dimen_366dp = 2131165670;

    public static final int dimen_367dp = 2131165671;

    public static final int dimen_368dp = 2131165672;

    public static final int dimen_369dp = 2131165673;

    public static final int dimen_36dp = 2131165674;

    public static final int dimen_36sp = 2131165675;

    public static final int dimen_370dp = 2131165676;

    public static final int dimen_371dp = 2131165677;

    public static final int dimen_372dp = 2131165678;

    public static final int dimen_373dp = 2131165679;

    public static final int dimen_374dp = 2131165680;

    public static final int dimen_375dp = 2131165681;

    public static final int dimen_376dp = 2131165682;

    public static final int dimen_377dp = 2131165683;

    public static final int dimen_378dp = 2131165684;

    public static final int dimen_379dp = 2131165685;

    public static final int dimen_37dp = 2131165686;

    public static final int dimen_37sp = 2131165687;

    public static final int dimen_380dp = 2131165688;

    public static final int dimen_381dp = 2131165689;

    public static final int dimen_382dp = 2131165690;

    public static final int dimen_383dp = 2131165691;

    public static final int dimen_384dp = 2131165692;

    public static final int dimen_385dp = 2131165693;

    public static final int dimen_386dp = 2131165694;

    public static final int dimen_387dp = 2131165695;

    public static final int dimen_388dp = 2131165696;

    public static final int dimen_389dp = 2131165697;

    public static final int dimen_38dp = 2131165698;

    public static final int dimen_38sp = 2131165699;

    public static final int dimen_390dp = 2131165700;

    public static final int dimen_391dp = 2131165701;

    public static final int dimen_392dp = 2131165702;

    public static final int dimen_393dp = 2131165703;

    public static final int dimen_394dp = 2131165704;

    public static final int dimen_395dp = 2131165705;

    public static final int dimen_396dp = 2131165706;

    public static final int dimen_397dp = 2131165707;

    public static final int dimen_398dp = 2131165708;

    public static final int dimen_399dp = 2131165709;

    public static final int dimen_39dp = 2131165710;

    public static final int dimen_39sp = 2131165711;

    public static final int dimen_3dp = 2131165712;

    public static final int dimen_400dp = 2131165713;

    public static final int dimen_40dp = 2131165714;

    public static final int dimen_40sp = 2131165715;

    public static final int dimen_41dp = 2131165716;

    public static final int dimen_41sp = 2131165717;

    public static final int dimen_42dp = 2131165718;

    public static final int dimen_42sp = 2131165719;

    public static final int dimen_43dp = 2131165720;

    public static final int dimen_43sp = 2131165721;

    public static final int dimen_44dp = 2131165722;

    public static final int dimen_44sp = 2131165723;

    public static final int dimen_45dp = 2131165724;

    public static final int dimen_45sp = 2131165725;

    public static final int dimen_46dp = 2131165726;

    public static final int dimen_46sp = 2131165727;

    public static final int dimen_47dp = 2131165728;

    public static final int dimen_47sp = 2131165729;

    public static final int dimen_48dp = 2131165730;

    public static final int dimen_48sp = 2131165731;

    public static final int dimen_49dp = 2131165732;

    public static final int dimen_49sp = 2131165733;

    public static final int dimen_4dp = 2131165734;

    public static final int dimen_50dp = 2131165735;

    public static final int dimen_50sp = 2131165736;

    public static final int dimen_51dp = 2131165737;

    public static final int dimen_51sp = 2131165738;

    public static final int dimen_52dp = 2131165739;

    public static final int dimen_52sp = 2131165740;

    public static final int dimen_53dp = 2131165741;

    public static final int dimen_53sp = 2131165742;

    public static final int dimen_54dp = 2131165743;

    public static final int dimen_54sp = 2131165744;

    public static final int dimen_55dp = 2131165745;

    public static final int dimen_55sp = 2131165746;

    public static final int dimen_56dp = 2131165747;

    public static final int dimen_56sp = 2131165748;

    public static final int dimen_57dp = 2131165749;

    public static final int dimen_57sp = 2131165750;

    public static final int dimen_58dp = 2131165751;

    public static final int dimen_58sp = 2131165752;

    public static final int dimen_59dp = 2131165753;

    public static final int dimen_59sp = 2131165754;

    public static final int dimen_5dp = 2131165755;

    public static final int dimen_60dp = 2131165756;

    public static final int dimen_60sp = 2131165757;

    public static final int dimen_61dp = 2131165758;

    public static final int dimen_61sp = 2131165759;

    public static final int dimen_62dp = 2131165760;

    public static final int dimen_62sp = 2131165761;

    public static final int dimen_63dp = 2131165762;

    public static final int dimen_63sp = 2131165763;

    public static final int dimen_64dp = 2131165764;

    public static final int dimen_64sp = 2131165765;

    public static final int dimen_65dp = 2131165766;

    public static final int dimen_65sp = 2131165767;

    public static final int dimen_66dp = 2131165768;

    public static final int dimen_66sp = 2131165769;

    public static final int dimen_67dp = 2131165770;

    public static final int dimen_67sp = 2131165771;

    public static final int dimen_68dp = 2131165772;

    public static final int dimen_68sp = 2131165773;

    public static final int dimen_69dp = 2131165774;

    public static final int dimen_69sp = 2131165775;

    public static final int dimen_6dp = 2131165776;

    public static final int dimen_70dp = 2131165777;

    public static final int dimen_70sp = 2131165778;

    public static final int dimen_71dp = 2131165779;

    public static final int dimen_71sp = 2131165780;

    public static final int dimen_72dp = 2131165781;

    public static final int dimen_72sp = 2131165782;

    public static final int dimen_73dp = 2131165783;

    public static final int dimen_73sp = 2131165784;

    public static final int dimen_74dp = 2131165785;

    public static final int dimen_74sp = 2131165786;

    public static final int dimen_75dp = 2131165787;

    public static final int dimen_75sp = 2131165788;

    public static final int dimen_76dp = 2131165789;

    public static final int dimen_76sp = 2131165790;

    public static final int dimen_77dp = 2131165791;

    public static final int dimen_77sp = 2131165792;

    public static final int dimen_78dp = 2131165793;

    public static final int dimen_78sp = 2131165794;

    public static final int dimen_79dp = 2131165795;

    public static final int dimen_79sp = 2131165796;

    public static final int dimen_7dp = 2131165797;

    public static final int dimen_80dp = 2131165798;

    public static final int dimen_80sp = 2131165799;

    public static final int dimen_81dp = 2131165800;

    public static final int dimen_81sp = 2131165801;

    public static final int dimen_82dp = 2131165802;

    public static final int dimen_82sp = 2131165803;

    public static final int dimen_83dp = 2131165804;

    public static final int dimen_83sp = 2131165805;

    public static final int dimen_84dp = 2131165806;

    public static final int dimen_84sp = 2131165807;

    public static final int dimen_85dp = 2131165808;

    public static final int dimen_85sp = 2131165809;

    public static final int dimen_86dp = 2131165810;

    public static final int dimen_86sp = 2131165811;

    public static final int dimen_87dp = 2131165812;

    public static final int dimen_87sp = 2131165813;

    public static final int dimen_88dp = 2131165814;

    public static final int dimen_88sp = 2131165815;

    public static final int dimen_89dp = 2131165816;

    public static final int dimen_89sp = 2131165817;

    public static final int dimen_8dp = 2131165818;

    public static final int dimen_8sp = 2131165819;

    public static final int dimen_90dp = 2131165820;

    public static final int dimen_90sp = 2131165821;

    public static final int dimen_91dp = 2131165822;

    public static final int dimen_91sp = 2131165823;

    public static final int dimen_92dp = 2131165824;

    public static final int dimen_92sp = 2131165825;

    public static final int dimen_93dp = 2131165826;

    public static final int dimen_93sp = 2131165827;

    public static final int dimen_94dp = 2131165828;

    public static final int dimen_94sp = 2131165829;

    public static final int dimen_95dp = 2131165830;

    public static final int dimen_95sp = 2131165831;

    public static final int dimen_96dp = 2131165832;

    public static final int dimen_96sp = 2131165833;

    public static final int dimen_97dp = 2131165834;

    public static final int dimen_97sp = 2131165835;

    public static final int dimen_98dp = 2131165836;

    public static final int dimen_98sp = 2131165837;

    public static final int dimen_99dp = 2131165838;

    public static final int dimen_99sp = 2131165839;

    public static final int dimen_9dp = 2131165840;

    public static final int dimen_9sp = 2131165841;

    public static final int large_text_size = 2131165874;

    public static final int moderate_text_size = 2131166294;

    public static final int small_text_size = 2131166517;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int ic_launcher_background = 2131231089;

    public static final int ic_launcher_foreground = 2131231090;

    private drawable() {
    }
  }

  public static final class id {
    public static final int toast_image = 2131297915;

    public static final int toast_text = 2131297916;

    private id() {
    }
  }

  public static final class layout {
    public static final int view_toast_with_img = 2131493362;

    private layout() {
    }
  }

  public static final class mipmap {
    public static final int ic_launcher = 2131689554;

    public static final int ic_launcher_round = 2131689555;

    private mipmap() {
    }
  }

  public static final class string {
    public static final int app_name = 2131886179;

    private string() {
    }
  }

  public static final class style {
    public static final int Theme_ThreeInOneNewGradle = 2131952270;

    private style() {
    }
  }
}
