/*
 * Holds the arguments of one of twelve composable calls so that the call can be made again. A
 * constructor stores up to three objects, a boolean and a changed mask. invoke() switches on kind,
 * casts the stored slots and passes them to the matching composable along with the composer it
 * receives. Which slot carries which argument differs per kind, so the constructor used must agree
 * with the case that will read it. Every branch returns Unit.
 */
package app.childhome;

import app.biometric.ui.BiometricPanels;
import app.biometric.ui.GoalViews;
import app.biometric.ui.LabeledRows;

import app.calllog.CallViews;
import app.calllog.ChoreViews;
import app.calllog.CoinComposables;
import app.calllog.SafetyRequestViews;

import app.dashboard.DashboardCards;
import app.dashboard.DashboardItem;
import dashboard.DashboardState;

import app.dashboard2.Chore;
import app.dashboard2.GoalView;
import app.dashboard2.NamedZone;
import app.dashboard2.SessionViewModel;

import app.dashboard2.MemberInfo;

import app.flow.ViewModifier;

import app.focus.CommitmentViews;
import app.focus.FocusItem;
import app.focus.FocusViews;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.welleren.data.api.RemoteSafetyRequestDto;
import com.welleren.data.model.Commitment;

import graphics.IconData;

import lists.ItemLists;

import kotlin.Unit;

import y0.m_2;
import runtime.RuntimeFunctions;

import styles.ItemStyle;

import java.time.ZoneId;
import java.util.ArrayList;

/**
 * Composable lambda that re-invokes one of several composables with its captured arguments;
 * {@link #kind} selects which one.
 */
public final class ComposeLambda implements Function2 {
   /**
    * Branch selector for invoke(); 11 and any value without its own case reach the default branch,
    * which calls FocusViews.FocusRow.
    */
   public final int kind;
   /**
    * second, flag, third and first are generic argument slots whose meaning depends on kind; for
    * kind 7, first holds the click callback and second holds the goal.
    */
   public final Object second;
   public final boolean flag;
   public final Object third;
   public final Object first;
   /**
    * Changed mask captured from the original call; each invoke passes it on with bit 0 set,
    * through RuntimeFunctions.updateChanged.
    */
   public final int changed;

   /**
    * Fixes kind 7 and places the arguments where case 7 reads them: goal in second, onClick in
    * first, zone in third.
    */
   public ComposeLambda(GoalView goal, boolean enabled, NamedZone zone, Function0 onClick, int changed) {
      this.kind = 7;
      this.second = goal;
      this.flag = enabled;
      this.third = zone;
      this.first = onClick;
      this.changed = changed;
   }

   /**
    * Fixes kind 2; the request goes in first and the action callback in second, matching the order
    * in which case 2 passes them to RequestCard.
    */
   public ComposeLambda(RemoteSafetyRequestDto request, Function1 onAction, NamedZone zone, boolean enabled, int changed) {
      this.kind = 2;
      this.first = request;
      this.second = onAction;
      this.third = zone;
      this.flag = enabled;
      this.changed = changed;
   }

   /**
    * Generic form. The caller supplies kind and must place each argument in the slot that the
    * corresponding case casts, such as a DashboardItem in first for kind 1.
    */
   public ComposeLambda(Object first, Object second, boolean flag, Object third, int changed, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.flag = flag;
      this.third = third;
      this.changed = changed;
   }

   /**
    * Generic form for kinds 3 and 9, whose cases expect a Function0 in both first and third.
    */
   public ComposeLambda(Object second, boolean flag, Function0 first, Function0 third, int changed, int kind) {
      this.kind = kind;
      this.second = second;
      this.flag = flag;
      this.first = first;
      this.third = third;
      this.changed = changed;
   }

   /**
    * Fixes kind 11, which invoke() handles in the default branch: title in second, member in
    * third, onClick in first.
    */
   public ComposeLambda(String title, MemberInfo member, boolean enabled, Function0 onClick, int changed) {
      this.kind = 11;
      this.second = title;
      this.third = member;
      this.flag = enabled;
      this.first = onClick;
      this.changed = changed;
   }

   /**
    * Fixes kind 8, with items in first, the selection callback in second and the modifier in
    * third.
    */
   public ComposeLambda(ArrayList items, boolean enabled, Function1 onSelect, ViewModifier modifier, int changed) {
      this.kind = 8;
      this.first = items;
      this.flag = enabled;
      this.second = onSelect;
      this.third = modifier;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.kind) {
         case 0: {
            m_2 composer = (m_2) composerArg;
            int flags = RuntimeFunctions.updateChanged(this.changed | 1);
            IconData icon = (IconData) this.third;
            // Kind 0 reads the second slot as a BlockViewModel, so a caller using the generic
            // constructor must supply one there.
            BiometricPanels.Panel((Function0) this.first, (BlockViewModel) this.second, this.flag, icon, composer, flags);
            return Unit.INSTANCE;
         }
         case 1: {
            m_2 composer = (m_2) composerArg;
            int flags = RuntimeFunctions.updateChanged(this.changed | 1);
            DashboardCards.Card((DashboardItem) this.first, (DashboardState) this.second, this.flag, (ItemStyle) this.third, composer, flags);
            return Unit.INSTANCE;
         }
         case 2: {
            m_2 composer = (m_2) composerArg;
            int flags = RuntimeFunctions.updateChanged(this.changed | 1);
            Function1 onAction = (Function1) this.second;
            NamedZone zone = (NamedZone) this.third;
            boolean enabled = this.flag;
            SafetyRequestViews.RequestCard((RemoteSafetyRequestDto) this.first, onAction, zone, enabled, composer, flags);
            return Unit.INSTANCE;
         }
         case 3: {
            m_2 composer = (m_2) composerArg;
            int flags = RuntimeFunctions.updateChanged(this.changed | 1);
            // Passes both callbacks in the order first, then third, matching the Function0
            // constructor.
            SafetyRequestViews.ActionRow((String) this.second, this.flag, (Function0) this.first, (Function0) this.third, composer, flags);
            return Unit.INSTANCE;
         }
         case 4: {
            m_2 composer = (m_2) composerArg;
            int flags = RuntimeFunctions.updateChanged(this.changed | 1);
            ChoreViews.ChoreRow((Chore) this.first, (ZoneId) this.second, this.flag, (Function1) this.third, composer, flags);
            return Unit.INSTANCE;
         }
         case 5: {
            m_2 composer = (m_2) composerArg;
            int flags = RuntimeFunctions.updateChanged(this.changed | 1);
            boolean enabled = this.flag;
            SessionViewModel viewModel = (SessionViewModel) this.third;
            CoinComposables.RulesScreen((Function0) this.first, (Function0) this.second, enabled, viewModel, composer, flags);
            return Unit.INSTANCE;
         }
         case 6: {
            m_2 composer = (m_2) composerArg;
            int flags = RuntimeFunctions.updateChanged(this.changed | 1);
            // The second slot must hold an Integer; any other type fails the cast.
            LabeledRows.LabeledRow((String) this.first, (Integer) this.second, this.flag, (Function2) this.third, composer, flags);
            return Unit.INSTANCE;
         }
         case 7: {
            m_2 composer = (m_2) composerArg;
            int flags = RuntimeFunctions.updateChanged(this.changed | 1);
            NamedZone zone = (NamedZone) this.third;
            Function0 onClick = (Function0) this.first;
            GoalViews.GoalCard((GoalView) this.second, this.flag, zone, onClick, composer, flags);
            return Unit.INSTANCE;
         }
         case 8: {
            m_2 composer = (m_2) composerArg;
            int flags = RuntimeFunctions.updateChanged(this.changed | 1);
            ArrayList items = (ArrayList) this.first;
            Function1 onSelect = (Function1) this.second;
            ViewModifier modifier = (ViewModifier) this.third;
            ItemLists.ItemList(items, this.flag, onSelect, modifier, composer, flags);
            return Unit.INSTANCE;
         }
         case 9: {
            m_2 composer = (m_2) composerArg;
            int flags = RuntimeFunctions.updateChanged(this.changed | 1);
            CommitmentViews.CommitmentCard((Commitment) this.second, this.flag, (Function0) this.first, (Function0) this.third, composer, flags);
            return Unit.INSTANCE;
         }
         case 10: {
            m_2 composer = (m_2) composerArg;
            int flags = RuntimeFunctions.updateChanged(this.changed | 1);
            CallViews.CallEntry((FocusItem) this.first, (String) this.second, this.flag, (String) this.third, composer, flags);
            return Unit.INSTANCE;
         }
         default: {
            m_2 composer = (m_2) composerArg;
            int flags = RuntimeFunctions.updateChanged(this.changed | 1);
            // Reached for kind 11 and for any unmatched kind, including negative values.
            FocusViews.FocusRow((String) this.second, (MemberInfo) this.third, this.flag, (Function0) this.first, composer, flags);
            return Unit.INSTANCE;
         }
      }
   }
}
