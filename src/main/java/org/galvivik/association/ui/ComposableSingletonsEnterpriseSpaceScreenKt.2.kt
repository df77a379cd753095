package org.galvivik.association.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

// Singleton holder for the composable lambdas of the enterprise space screen,
// exposing each stored lambda through a read-only accessor.
internal object ComposableSingletonsEnterpriseSpaceScreenKt {
  /**
   * Each getter reads its backing field by the same numeric suffix, so an accessor and its field
   * have to be renamed together. Reads hand back whatever that field holds and build no new
   * lambda.
   */
  internal val lambda_1654521571: Function2<Composer, Int, Unit>
    get() = _lambda_1654521571

  /**
   * Same pattern as above: the suffix is the only link between this accessor and its field, and
   * the declared function type must match the field's type exactly.
   */
  internal val lambda_1659078645: Function2<Composer, Int, Unit>
    get() = _lambda_1659078645

  /**
   * RowScope is the first parameter, so this lambda can only be passed where Row content is
   * expected. Inside it, Row-only modifiers such as weight are available. Changing it to a
   * two-argument function type breaks every call site that treats it as a Row content slot.
   */
  internal val lambda_1666079639: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_1666079639

  internal val lambda_1689044318: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_1689044318

  internal val lambda_171258642: Function2<Composer, Int, Unit>
    get() = _lambda_171258642

  /**
   * LazyItemScope is the first parameter, so this lambda fits only lazy list item slots. Inside
   * it, item-level modifiers such as fillParentMaxWidth can size against the list's viewport.
   * Outside a lazy list, no such scope exists to call it with.
   */
  internal val lambda_1731005826: Function3<LazyItemScope, Composer, Int, Unit>
    get() = _lambda_1731005826

  internal val lambda_1753691144: Function2<Composer, Int, Unit>
    get() = _lambda_1753691144

  internal val lambda_1760083047: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_1760083047

  internal val lambda_1773263301: Function3<LazyItemScope, Composer, Int, Unit>
    get() = _lambda_1773263301

  internal val lambda_1780599235: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_1780599235

  internal val lambda_1801702480: Function2<Composer, Int, Unit>
    get() = _lambda_1801702480

  internal val lambda_1815019249: Function2<Composer, Int, Unit>
    get() = _lambda_1815019249

  internal val lambda_1826298097: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_1826298097

  internal val lambda_1870843377: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_1870843377

  internal val lambda_1877854554: Function2<Composer, Int, Unit>
    get() = _lambda_1877854554

  internal val lambda_1887013494: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_1887013494

  internal val lambda_193323401: Function2<Composer, Int, Unit>
    get() = _lambda_193323401

  internal val lambda_1947158672: Function2<Composer, Int, Unit>
    get() = _lambda_1947158672

  internal val lambda_1994015971: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_1994015971

  internal val lambda_202840023: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_202840023

  internal val lambda_2039402707: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_2039402707

  internal val lambda_2041265957: Function3<LazyItemScope, Composer, Int, Unit>
    get() = _lambda_2041265957

  internal val lambda_2066212034: Function2<Composer, Int, Unit>
    get() = _lambda_2066212034

  internal val lambda_2100487572: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_2100487572

  internal val lambda_2101052906: Function2<Composer, Int, Unit>
    get() = _lambda_2101052906

  internal val lambda_2107180500: Function2<Composer, Int, Unit>
    get() = _lambda_2107180500

  internal val lambda_2128507504: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_2128507504

  internal val lambda_2129552259: Function2<Composer, Int, Unit>
    get() = _lambda_2129552259

  internal val lambda_233503884: Function3<LazyItemScope, Composer, Int, Unit>
    get() = _lambda_233503884

  internal val lambda_237266837: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_237266837

  internal val lambda_255722469: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_255722469

  internal val lambda_266636084: Function2<Composer, Int, Unit>
    get() = _lambda_266636084

  internal val lambda_281327455: Function3<LazyItemScope, Composer, Int, Unit>
    get() = _lambda_281327455

  internal val lambda_290202473: Function2<Composer, Int, Unit>
    get() = _lambda_290202473

  internal val lambda_299456022: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_299456022

  /**
   * This is the only ColumnScope entry in the holder. It can only fill a Column content slot,
   * where Column-only modifiers such as weight and horizontal align are available. Giving it a
   * RowScope or LazyItemScope type would not fit the call sites that use it.
   */
  internal val lambda_305191258: Function3<ColumnScope, Composer, Int, Unit>
    get() = _lambda_305191258

  /**
   * Another LazyItemScope entry. Like the others of this type, it must be invoked with the item
   * scope the lazy list supplies.
   */
  internal val lambda_321291141: Function3<LazyItemScope, Composer, Int, Unit>
    get() = _lambda_321291141

  internal val lambda_340531940: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_340531940

  /**
   * The two-argument entries carry no layout scope. They take only the Composer and the Int, so
   * they can fill slots that need no Row, Column or lazy-item receiver.
   */
  internal val lambda_37522138: Function2<Composer, Int, Unit>
    get() = _lambda_37522138

  internal val lambda_47178039: Function2<Composer, Int, Unit>
    get() = _lambda_47178039

  internal val lambda_475801150: Function2<Composer, Int, Unit>
    get() = _lambda_475801150

  internal val lambda_478643978: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_478643978

  internal val lambda_505783039: Function2<Composer, Int, Unit>
    get() = _lambda_505783039

  internal val lambda_530115823: Function2<Composer, Int, Unit>
    get() = _lambda_530115823

  internal val lambda_55339047: Function2<Composer, Int, Unit>
    get() = _lambda_55339047

  internal val lambda_598225113: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_598225113

  internal val lambda_600316955: Function2<Composer, Int, Unit>
    get() = _lambda_600316955

  internal val lambda_642858518: Function2<Composer, Int, Unit>
    get() = _lambda_642858518

  internal val lambda_646582296: Function2<Composer, Int, Unit>
    get() = _lambda_646582296

  internal val lambda_658659753: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_658659753

  internal val lambda_667721716: Function2<Composer, Int, Unit>
    get() = _lambda_667721716

  internal val lambda_691157272: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_691157272

  internal val lambda_703294770: Function2<Composer, Int, Unit>
    get() = _lambda_703294770

  internal val lambda_70425950: Function2<Composer, Int, Unit>
    get() = _lambda_70425950

  internal val lambda_754626617: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_754626617

  internal val lambda_778941519: Function3<LazyItemScope, Composer, Int, Unit>
    get() = _lambda_778941519

  internal val lambda_842601187: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_842601187

  internal val lambda_849562310: Function2<Composer, Int, Unit>
    get() = _lambda_849562310

  internal val lambda_911012997: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_911012997

  internal val lambda_922866813: Function3<LazyItemScope, Composer, Int, Unit>
    get() = _lambda_922866813

  internal val lambda_933499663: Function3<LazyItemScope, Composer, Int, Unit>
    get() = _lambda_933499663

  internal val lambda_937979537: Function3<LazyItemScope, Composer, Int, Unit>
    get() = _lambda_937979537

  internal val lambda_949005561: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_949005561

  internal val lambda_956430598: Function2<Composer, Int, Unit>
    get() = _lambda_956430598

  internal val lambda_966230351: Function2<Composer, Int, Unit>
    get() = _lambda_966230351

  internal val lambda_966458412: Function2<Composer, Int, Unit>
    get() = _lambda_966458412

  internal val lambda_983739661: Function2<Composer, Int, Unit>
    get() = _lambda_983739661

  internal val lambda_1010519801: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_1010519801

  internal val lambda_1022737072: Function2<Composer, Int, Unit>
    get() = _lambda_1022737072

  internal val lambda_1073359118: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_1073359118

  internal val lambda_1082836950: Function2<Composer, Int, Unit>
    get() = _lambda_1082836950

  internal val lambda_1101334725: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_1101334725

  internal val lambda_1118666210: Function2<Composer, Int, Unit>
    get() = _lambda_1118666210

  internal val lambda_1154392999: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_1154392999

  internal val lambda_117912090: Function3<LazyItemScope, Composer, Int, Unit>
    get() = _lambda_117912090

  internal val lambda_1188638352: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_1188638352

  internal val lambda_1211994114: Function2<Composer, Int, Unit>
    get() = _lambda_1211994114

  internal val lambda_1223125944: Function2<Composer, Int, Unit>
    get() = _lambda_1223125944

  internal val lambda_1241060881: Function2<Composer, Int, Unit>
    get() = _lambda_1241060881

  internal val lambda_1272730252: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_1272730252

  internal val lambda_1272879705: Function3<LazyItemScope, Composer, Int, Unit>
    get() = _lambda_1272879705

  internal val lambda_1288770761: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_1288770761

  internal val lambda_1381722028: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_1381722028

  internal val lambda_1384404112: Function3<LazyItemScope, Composer, Int, Unit>
    get() = _lambda_1384404112

  internal val lambda_1446090055: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_1446090055

  internal val lambda_146027953: Function2<Composer, Int, Unit>
    get() = _lambda_146027953

  internal val lambda_1470123986: Function3<LazyItemScope, Composer, Int, Unit>
    get() = _lambda_1470123986

  internal val lambda_1518631319: Function3<LazyItemScope, Composer, Int, Unit>
    get() = _lambda_1518631319

  internal val lambda_1534616049: Function2<Composer, Int, Unit>
    get() = _lambda_1534616049

  internal val lambda_1593622545: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_1593622545

  internal val lambda_1706152719: Function2<Composer, Int, Unit>
    get() = _lambda_1706152719

  internal val lambda_1707071161: Function2<Composer, Int, Unit>
    get() = _lambda_1707071161

  internal val lambda_1716860280: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_1716860280

  internal val lambda_1748788264: Function2<Composer, Int, Unit>
    get() = _lambda_1748788264

  internal val lambda_1916994302: Function3<LazyItemScope, Composer, Int, Unit>
    get() = _lambda_1916994302

  internal val lambda_1928018251: Function3<LazyItemScope, Composer, Int, Unit>
    get() = _lambda_1928018251

  internal val lambda_1928759505: Function3<LazyItemScope, Composer, Int, Unit>
    get() = _lambda_1928759505

  internal val lambda_194039289: Function2<Composer, Int, Unit>
    get() = _lambda_194039289

  internal val lambda_1952326100: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_1952326100

  internal val lambda_1958676136: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_1958676136

  internal val lambda_1959160907: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_1959160907

  internal val lambda_1961885778: Function2<Composer, Int, Unit>
    get() = _lambda_1961885778

  internal val lambda_1977505432: Function3<LazyItemScope, Composer, Int, Unit>
    get() = _lambda_1977505432

  internal val lambda_1987159658: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_1987159658

  internal val lambda_2017606312: Function2<Composer, Int, Unit>
    get() = _lambda_2017606312

  internal val lambda_2029678222: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_2029678222

  internal val lambda_2033899130: Function2<Composer, Int, Unit>
    get() = _lambda_2033899130

  internal val lambda_2035330599: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_2035330599

  internal val lambda_2064576034: Function2<Composer, Int, Unit>
    get() = _lambda_2064576034

  internal val lambda_2066864063: Function2<Composer, Int, Unit>
    get() = _lambda_2066864063

  internal val lambda_2080600779: Function2<Composer, Int, Unit>
    get() = _lambda_2080600779

  internal val lambda_2092857239: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_2092857239

  internal val lambda_2137325077: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_2137325077

  internal val lambda_2141769722: Function2<Composer, Int, Unit>
    get() = _lambda_2141769722

  /**
   * Entries are not sorted by suffix value, so look up an accessor by its full name rather than by
   * position. Inserting a new one anywhere does not shift or affect the others.
   */
  internal val lambda_214654132: Function3<LazyItemScope, Composer, Int, Unit>
    get() = _lambda_214654132

  internal val lambda_239120058: Function2<Composer, Int, Unit>
    get() = _lambda_239120058

  internal val lambda_278177334: Function2<Composer, Int, Unit>
    get() = _lambda_278177334

  internal val lambda_298097679: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_298097679

  internal val lambda_313426747: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_313426747

  internal val lambda_315128473: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_315128473

  internal val lambda_324744054: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_324744054

  internal val lambda_337499117: Function2<Composer, Int, Unit>
    get() = _lambda_337499117

  internal val lambda_350919956: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_350919956

  internal val lambda_376718343: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_376718343

  internal val lambda_407971089: Function2<Composer, Int, Unit>
    get() = _lambda_407971089

  internal val lambda_445916851: Function3<LazyItemScope, Composer, Int, Unit>
    get() = _lambda_445916851

  internal val lambda_448210069: Function2<Composer, Int, Unit>
    get() = _lambda_448210069

  internal val lambda_474438944: Function2<Composer, Int, Unit>
    get() = _lambda_474438944

  internal val lambda_484511998: Function2<Composer, Int, Unit>
    get() = _lambda_484511998

  internal val lambda_50121106: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_50121106

  internal val lambda_517449613: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_517449613

  internal val lambda_539609640: Function2<Composer, Int, Unit>
    get() = _lambda_539609640

  internal val lambda_541290467: Function2<Composer, Int, Unit>
    get() = _lambda_541290467

  internal val lambda_545534383: Function2<Composer, Int, Unit>
    get() = _lambda_545534383

  internal val lambda_552852948: Function3<LazyItemScope, Composer, Int, Unit>
    get() = _lambda_552852948

  internal val lambda_585351001: Function2<Composer, Int, Unit>
    get() = _lambda_585351001

  internal val lambda_61798693: Function2<Composer, Int, Unit>
    get() = _lambda_61798693

  internal val lambda_664564940: Function2<Composer, Int, Unit>
    get() = _lambda_664564940

  internal val lambda_69875879: Function2<Composer, Int, Unit>
    get() = _lambda_69875879

  internal val lambda_702739947: Function2<Composer, Int, Unit>
    get() = _lambda_702739947

  internal val lambda_796702287: Function2<Composer, Int, Unit>
    get() = _lambda_796702287

  internal val lambda_836161397: Function2<Composer, Int, Unit>
    get() = _lambda_836161397

  internal val lambda_840558523: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_840558523

  internal val lambda_846408815: Function2<Composer, Int, Unit>
    get() = _lambda_846408815

  internal val lambda_881390033: Function2<Composer, Int, Unit>
    get() = _lambda_881390033

  internal val lambda_928738875: Function3<RowScope, Composer, Int, Unit>
    get() = _lambda_928738875

  internal val lambda_9296462: Function2<Composer, Int, Unit>
    get() = _lambda_9296462

  internal val lambda_941828153: Function2<Composer, Int, Unit>
    get() = _lambda_941828153

  /**
   * Every accessor in this object is internal, so none of these lambdas can be reached from
   * outside the module. Widening the object's visibility would expose all of them at once.
   */
  internal val lambda_966879369: Function2<Composer, Int, Unit>
    get() = _lambda_966879369
}
