package app.childhome;

import app.dashboard.DashboardCardsKt;
import app.dashboard.DashboardItem;

import app.dashboard2.EntryListKt;
import app.dashboard2.EntryListState;
import app.dashboard2.StatusInfo;

import com.welleren.data.api.TransferAuditDto;

import app.biometric.ui.ActionCardKt;
import app.biometric.ui.FamilyMemberRowKt;
import app.biometric.ui.IconBadgeKt;
import app.biometric.ui.KeyValueRowKt;
import app.biometric.ui.PauseSectionKt;
import app.biometric.ui.StatusRowKt;
import app.biometric.ui.TitledButtonKt;

import app.calllog.CoinComposables;
import app.calllog.ContentDialogKt;

import app.dashboard2.FamilyMember;

import app.pause.PauseViewModel;

import app.family.ui.CardStyle;

import app.common.ConfirmButtonsKt;

import app.accident.AccidentRepository;

import app.ui.devices.DeviceScreensKt;

import java.util.Map;

/**
 * Two-argument composable block. The first argument is the composer; the second is a boxed Integer
 * whose value is unused. $r8$classId picks the composable, and $cursor and $name are cast to the
 * types it expects, so a mismatch throws ClassCastException.
 */
public final class ComposeBlockWrapper implements kotlin.jvm.functions.Function2 {
    // Selects which composable this block renders.
    public final int $r8$classId;
    public final int $intArg;
    public final Object $cursor;
    public final Object $name;
    public final int $$changed;

    /**
     * Takes the class id last and serves every case that has no constructor of its own.
     */
    public ComposeBlockWrapper(int i, Object obj, Object obj2, int i10, int i11) {
        this.$r8$classId = i11;
        this.$intArg = i;
        this.$cursor = obj;
        this.$name = obj2;
        this.$$changed = i10;
    }

    /**
     * Always sets case 11. Here $intArg receives the changed flags and $$changed the trailing
     * argument, the reverse of most cases.
     */
    public ComposeBlockWrapper(kotlin.jvm.functions.Function0 function0, G0.c_2 content, int i, int i10) {
        this.$r8$classId = 11;
        this.$cursor = function0;
        this.$name = content;
        this.$intArg = i;
        this.$$changed = i10;
    }

    public ComposeBlockWrapper(Object obj, int i, Object obj2, int i10, int i11) {
        this.$r8$classId = i11;
        this.$cursor = obj;
        this.$intArg = i;
        this.$name = obj2;
        this.$$changed = i10;
    }

    /**
     * Always sets case 1, with the same swapped use of $intArg and $$changed as case 11.
     */
    public ComposeBlockWrapper(String title, kotlin.jvm.functions.Function0 function0, int i, int i10) {
        this.$r8$classId = 1;
        this.$name = title;
        this.$cursor = function0;
        this.$intArg = i;
        this.$$changed = i10;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object obj4 = this.$name;
        Object obj5 = this.$cursor;
        int i11 = this.$intArg;
        int i12 = this.$$changed;
        y0.m_2 composer = (y0.m_2) obj;
        Integer num = (Integer) obj2;
        switch (i) {
            case 0:
                // A null second argument throws NullPointerException here; otherwise its value is
                // ignored.
                num.getClass();
                // Flags are passed on with bit 0 set, for example 4 becomes 5.
                int iD0 = y0.d_2.d0(i12 | 1);
                ActionCardKt.ActionCard((kotlin.jvm.functions.Function0) obj5, i11, (kotlin.jvm.functions.Function3) obj4, composer, iD0);
                return unit;
            case 1:
                num.getClass();
                // Here $intArg, not $$changed, carries the flags, and $$changed goes last.
                int iD02 = y0.d_2.d0(i11 | 1);
                TitledButtonKt.TitledButton((String) obj4, (kotlin.jvm.functions.Function0) obj5, composer, iD02, i12);
                return unit;
            case 2:
                num.getClass();
                int iD03 = y0.d_2.d0(i12 | 1);
                FamilyMemberRowKt.FamilyMemberRow(i11, (Integer) obj5, (FamilyMember) obj4, composer, iD03);
                return unit;
            case 3:
                num.getClass();
                int iD04 = y0.d_2.d0(i12 | 1);
                IconBadgeKt.IconBadge((Integer) obj5, i11, (androidx.compose.ui.Modifier) obj4, composer, iD04);
                return unit;
            case 4:
                num.intValue();
                int iD05 = y0.d_2.d0(i12 | 1);
                DashboardCardsKt.DashboardItemCard((DashboardItem) obj5, i11, (CardStyle) obj4, composer, iD05);
                return unit;
            case 5:
                num.intValue();
                int iD06 = y0.d_2.d0(i12 | 1);
                DashboardCardsKt.DashboardActionCard(i11, (kotlin.jvm.functions.Function0) obj5, (CardStyle) obj4, composer, iD06);
                return unit;
            case 6:
                num.intValue();
                int iD07 = y0.d_2.d0(i12 | 1);
                KeyValueRowKt.KeyValueRow((String) obj5, i11, (Map) obj4, composer, iD07);
                return unit;
            case 7:
                num.intValue();
                int iD08 = y0.d_2.d0(i12 | 1);
                CoinComposables.TransferAuditRow((TransferAuditDto) obj5, i11, (Map) obj4, composer, iD08);
                return unit;
            case 8:
                num.intValue();
                int iD09 = y0.d_2.d0(i12 | 1);
                EntryListKt.EntrySection((Map) obj5, i11, (EntryListState) obj4, composer, iD09);
                return unit;
            case 9:
                num.getClass();
                int iD010 = y0.d_2.d0(i12 | 1);
                StatusRowKt.StatusRow(i11, (String) obj5, (StatusInfo) obj4, composer, iD010);
                return unit;
            case 10:
                num.getClass();
                int iD011 = y0.d_2.d0(i12 | 1);
                PauseSectionKt.PauseSection(i11, (kotlin.jvm.functions.Function0) obj5, (PauseViewModel) obj4, composer, iD011);
                return unit;
            case 11:
                num.getClass();
                int iD012 = y0.d_2.d0(i11 | 1);
                ContentDialogKt.ContentDialog((kotlin.jvm.functions.Function0) obj5, (G0.c_2) obj4, composer, iD012, i12);
                return unit;
            case 12:
                num.intValue();
                int iD013 = y0.d_2.d0(i12 | 1);
                ConfirmButtonsKt.ConfirmButtons(i11, (kotlin.jvm.functions.Function0) obj5, (kotlin.jvm.functions.Function0) obj4, composer, iD013);
                return unit;
            // Ids 13 and above render the accident route.
            default:
                num.getClass();
                int iD014 = y0.d_2.d0(i12 | 1);
                DeviceScreensKt.AccidentRoute(i11, (kotlin.jvm.functions.Function0) obj5, (AccidentRepository) obj4, composer, iD014);
                return unit;
        }
    }
}
