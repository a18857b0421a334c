/*
 * Runs one of 30 actions from a single zero-argument function object: kinds 0 to 28 each pick a
 * branch, and any other kind falls to the last one. Each branch casts target to the type it
 * expects and applies one action to it. Some branches are UI callbacks on fragments and a dialog:
 * reloads, preference writes, parent lookup and the notification-permission flow. Others compute
 * values: a user-agent string, condition results, iterators, class ids, property accessors,
 * scopes, annotation argument maps, renderer options and integer-literal supertypes. The object
 * keeps no state of its own, so each invoke call repeats the work against whatever target holds
 * then.
 */
package app.lambda

import annotations.AnnotationArgumentMapper
import annotations.AnnotationParameterNames
import annotations.JavaRetentionAnnotation
import annotations.JavaTargetAnnotation
import builtins.BuiltInFqNames
import builtins.CapabilityKeys
import builtins.PrimitiveKind
import com.branelor.media.news.ui.NewsFragment
import com.branelor.media.settings.ui.NotificationsSettingsFragment
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.media.staff.ui.StaffFragment
import com.branelor.pbis.behavior.BehaviorActivityLogFragment
import com.branelor.pbis.behavior.StudentOverviewFragment
import com.branelor.rooms.streams.ui.StreamsFragment
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import components.ResolverComponents
import conditions.BinaryConditionCheck
import conditions.UnaryConditionCheck
import constants.EnumValueConstant
import constants.IntegerLiteralTypeModel
import delegates.ObservableOption
import descriptors.ModuleModel
import descriptors.ScopeProvider
import java.lang.reflect.Modifier
import java.util.Arrays
import javapackages.JvmPackageScopeModel
import javastructure.JavaArrayArgument
import javastructure.JavaEnumValueArgument
import jvmbuiltins.BuiltInsConfiguration
import jvmbuiltins.BuiltInsHolder
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import metadata.ClassTypeResolver
import modules.ScopeHolder
import names.ClassIdModel
import names.NameModel
import reflection.ClassIdResolver
import reflection.Property0Accessor
import reflection.Property1Accessor
import reflection.Property2Accessor
import reflection.ReflectedClass
import reflection.ReflectedProperty0
import reflection.ReflectedProperty1
import reflection.ReflectedProperty2
import reflection.ReflectedType
import reflection.ReflectedTypeParameter
import reflectstructure.ReflectArrayArgument
import reflectstructure.ReflectEnumValueArgument
import renderer.DescriptorRendererModel
import renderer.OptionDelegate
import renderer.OptionsAdjustment
import renderer.RendererOptionsModel
import reportlevels.ReportLevelSettings
import scopes.MemberScopeModel
import telemetry.TelemetryCore
import types.ProjectionVariance
import types.TypeArgumentModel
import types.TypeProjectionEntry
import typeutils.replaceArguments
import util.ScopeLists

/**
 * kind and target are fixed at construction, and target must be of the type the chosen branch
 * casts to, otherwise invoke fails with a ClassCastException. The arity passed to Lambda is 0,
 * matching Function0.
 */
class LambdaDispatch(val kind: Int, val target: Any?) : Lambda<Any?>(0), Function0<Any?> {
  override fun invoke(): Any? {
    when (kind) {
      0 -> {
            val fragment = target as NewsFragment
            // Passing null to reload gives it no extra argument; the branch returns Unit because
            // only the side effect matters.
            fragment.viewModel.reload(null)
            return Unit
          }
      1 -> {
            val fragment = target as NotificationsSettingsFragment
            val editor = fragment.viewModel.sharedPreferencesManager.sharedPreferences.edit()
            // apply() queues the SharedPreferences write asynchronously rather than blocking the
            // caller; branch 2 writes the same key through the settings view model.
            editor.putBoolean("configure_settings_seen", true)
            editor.apply()
            return Unit
          }
      2 -> {
            val fragment = target as SettingsFragment
            val editor = fragment.settingsViewModel.sharedPreferencesManager.sharedPreferences.edit()
            editor.putBoolean("configure_settings_seen", true)
            editor.apply()
            return Unit
          }
      3 -> {
            val fragment = target as StaffFragment
            fragment.viewModel.reload(null)
            return Unit
          }
      4 -> {
            val parent = target as BehaviorActivityLogFragment
            // Returns the enclosing fragment, and requireParentFragment throws
            // IllegalStateException when this fragment has no parent.
            return parent.requireParentFragment()
          }
      5 -> {
            val parent = target as StudentOverviewFragment
            return parent.requireParentFragment()
          }
      6 -> {
            val fragment = target as StreamsFragment
            // From Android 13 (TIRAMISU), posting notifications needs a runtime permission, so the
            // launcher asks for it directly; older versions open the app's notification settings
            // screen instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
              fragment.requestPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
            } else {
              val intent = android.content.Intent()
              if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // From Android 8 (O), the public settings action and package extra exist; below
                // that, the literal action plus package name and uid extras are used.
                intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, fragment.requireContext().packageName)
              } else {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS")
                intent.putExtra("app_package", fragment.requireContext().packageName)
                intent.putExtra("app_uid", fragment.requireContext().applicationInfo.uid)
              }
              fragment.settingsLauncher.launch(intent)
            }
            return Unit
          }
      7 -> {
            val dialog = target as SelectionBottomSheetDialog
            // When items has no value, an empty list is applied rather than skipping the call.
            dialog.viewModel.applySelection(dialog.viewModel.items.value ?: emptyList())
            return Unit
          }
      8 -> {
            val config = target as TelemetryCore
            var m = System.getProperty("http.agent")
            // The system-wide agent is sanitized first, so a value that becomes blank after
            // sanitizing also falls back to the built string.
            m = TelemetryCore.sanitizeHeader(m)
            if (m.isBlank()) {
                val sdkName = TelemetryCore.sanitizeHeader(config.sdkVersion)
                val sdk = config.deviceInfo
                val osVersion = sdk.osVersion()
                val model = sdk.deviceModel()
                val buildId = sdk.deviceBuildId()
                // The fallback has the shape "<name>/<sdk> (Linux; U; Android <os>; <model>
                // Build/<id>)", built from the sanitized SDK version and device info.
                m = "Datadog/$sdkName (Linux; U; Android $osVersion; $model Build/$buildId)"
            }
            return m
          }
      9 -> {
            val column = target as BinaryConditionCheck
            // Branches 9 and 10 return the boolean result of the stored condition on the stored
            // operands.
            return column.condition.test(column.first, column.second)
          }
      10 -> {
            val column = target as UnaryConditionCheck
            return column.condition.test(column.value)
          }
      11 -> {
            // The cast to Array<Any?> is unchecked on the element type, so any object array is
            // accepted.
            val array = target as Array<Any?>
            return array.iterator()
          }
      12 -> {
            val iterable = target as Iterable<Any?>
            return iterable.iterator()
          }
      13 -> {
            val reference = target as ReflectedClass
            return ClassIdResolver.classIdOf(reference.jClass)
          }
      14 -> {
            val propertyReference = target as ReflectedProperty0
            // Branches 14 to 16 wrap a property reference with zero, one or two receivers in the
            // accessor of matching arity.
            return Property0Accessor(propertyReference)
          }
      15 -> {
            val propertyReference = target as ReflectedProperty1
            return Property1Accessor(propertyReference)
          }
      16 -> {
            val propertyReference = target as ReflectedProperty2
            return Property2Accessor(propertyReference)
          }
      17 -> {
            val typeReference = target as ReflectedTypeParameter
            val list = typeReference.descriptor.upperBounds
            // Each upper bound becomes its own ReflectedType, so the result has as many entries as
            // the descriptor has bounds, and is empty when it has none.
            val collection = list.map { item -> ReflectedType(item, null) }
            return collection
          }
      18 -> {
            // Sums the entry hashes, hashing array values by their content
            val map = target as Map<String, Any>
            // Follows the java.lang.annotation.Annotation hash rule: the sum over members of (127
            // * name hash) xor value hash. For {"a" to 1}, 97 * 127 = 12319, and 12319 xor 1 =
            // 12318. Because addition ignores order, the result does not depend on map iteration
            // order.
            var result = 0
            for (entry in map.entries) {
              val key = entry.key
              val value = entry.value
              // Multiplication binds tighter than the infix xor, so the key is scaled before being
              // combined. Int overflow wraps silently.
              result += key.hashCode() * 127 xor when (value) {
                is BooleanArray -> Arrays.hashCode(value as BooleanArray)
                is CharArray -> Arrays.hashCode(value as CharArray)
                is ByteArray -> Arrays.hashCode(value as ByteArray)
                is ShortArray -> Arrays.hashCode(value as ShortArray)
                is IntArray -> Arrays.hashCode(value as IntArray)
                is FloatArray -> Arrays.hashCode(value as FloatArray)
                is LongArray -> Arrays.hashCode(value as LongArray)
                is DoubleArray -> Arrays.hashCode(value as DoubleArray)
                is Array<*> -> Arrays.hashCode(value as Array<out Any>)
                else -> value.hashCode()
              }
            }
            return result
          }
      19 -> {
            val scopeOwner = target as ModuleModel
            // If the module has no ScopeHolder capability, the non-null cast throws instead of
            // returning null.
            val scope = scopeOwner.getCapability(CapabilityKeys.scopeHolder) as ScopeHolder
            val memberScope = scope.memberScope
            return memberScope
          }
      20 -> {
            val holder = target as BuiltInsHolder
            // The initializer is consumed once. After it runs it is set to null, so a second
            // invoke on the same holder ends in the AssertionError.
            val result = holder.initializer ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
            val invoke = result.invoke() as BuiltInsConfiguration
            holder.initializer = null
            return invoke
          }
      21 -> {
            val scopeOwner = target as ScopeProvider
            // Applies the provider's factory to its stored input each time, with no caching here.
            val memberScope = scopeOwner.factory.invoke(scopeOwner.input) as MemberScopeModel
            return memberScope
          }
      22 -> {
            val packageFragmentProvider = target as ClassTypeResolver
            // Looks the class id up through the provider and returns that class's default type.
            return packageFragmentProvider.provider.findClass(packageFragmentProvider.classId).defaultType
          }
      23 -> {
            val settings = target as ReportLevelSettings
            // Builds the global level first, then the migration level if one is set, then one
            // "@key:level" entry per user-defined level. For example, global "warn", migration
            // "ignore" and key a.b set to "strict" give [warn, under-migration:ignore,
            // @a.b:strict].
            return buildList<String> {
              add(settings.globalLevel.description)
              val migration = settings.migrationLevel
              if (migration != null) {
                add("under-migration:${migration.description}")
              }
              for (entry in settings.userDefinedLevels.entries) {
                add("@${entry.key}:${entry.value.description}")
              }
            }.toTypedArray()
          }
      24 -> {
            val annotation = target as JavaRetentionAnnotation
            val d = annotation.argument
            val field = (d as? JavaEnumValueArgument)?.let {
              // Only an enum-valued argument is looked up, by the name of its enum constant. Any
              // other argument, or an unknown name, leaves field null and yields an empty map.
              AnnotationArgumentMapper.retentionByName[NameModel.identifier((it as ReflectEnumValueArgument).value.name).text()]
            }
            val pair = field?.let {
              val id = ClassIdModel.topLevel(BuiltInFqNames.annotationRetention)
              // The mapped retention is expressed as an enum constant of the built-in annotation
              // retention class, under the same name.
              EnumValueConstant(id, NameModel.identifier(it.name))
            }
            return if (pair != null) {
              mapOf(AnnotationParameterNames.retentionArgument to pair)
            } else { emptyMap() }
          }
      25 -> {
            val descriptor = target as JavaTargetAnnotation
            val d = descriptor.argument
            val id = when (d) {
              is JavaArrayArgument -> AnnotationArgumentMapper.mapTargets((d as ReflectArrayArgument).elements())
              is JavaEnumValueArgument -> AnnotationArgumentMapper.mapTargets(listOf(d))
              else -> null
            }
            return if (id != null) {
              mapOf(AnnotationParameterNames.targetArgument to id)
            } else { emptyMap() }
          }
      26 -> {
            val scope = target as JvmPackageScopeModel
            val scopes = scope.packageFragment.binaryClasses.values
                .mapNotNull { p -> (scope.context.components as ResolverComponents).deserializedResolver.createScope(scope.packageFragment, p) }
            return ScopeLists.toFinalList(scopes).toTypedArray<MemberScopeModel>()
          }
      27 -> {
            val renderer = target as DescriptorRendererModel
            val changeOptions = OptionsAdjustment.INSTANCE
            val options = renderer.options
            val copy = RendererOptionsModel()
            // Copies every non-static option delegate into the new options before adjusting them
            val declaredFields = RendererOptionsModel::class.java.declaredFields
            for (field in declaredFields) {
              if ((field.modifiers and Modifier.STATIC) == 0) {
                field.isAccessible = true
                val value = field.get(options)
                val delegate = value as? ObservableOption
                if (delegate != null) {
                  val name = field.name
                  name.startsWith("is")
                  val ownerClass = Reflection.getOrCreateKotlinClass(RendererOptionsModel::class.java)
                  val propertyName = field.name
                  val builder = StringBuilder("get")
                  var getterName = field.name
                  if (getterName.length > 0) {
                    getterName = Character.toUpperCase(getterName[0]).toString() + getterName.substring(1)
                  }
                  PropertyReference1Impl(ownerClass, propertyName, builder.append(getterName).toString())
                  field.set(copy, OptionDelegate(delegate.value, copy))
                }
              }
            }
            // The adjustment runs on the copy before it is locked, so its changes go through;
            // locking comes after.
            changeOptions.invoke(copy)
            copy.locked = true
            return DescriptorRendererModel(copy)
          }
      28 -> {
            val task = target as TypeArgumentModel
            // Returns the argument's type as it is, with no projection information.
            return task.type
          }
      else -> {
            // Supertypes: Comparable<in T>, plus Number when one of the integer primitives is possible
            val literalType = target as IntegerLiteralTypeModel
            // For a literal of type T the first supertype is always Comparable<in T>, via an IN
            // projection.
            val comparableType = literalType.builtIns.builtInClassByName("Comparable").defaultType
            val list = arrayListOf(
              comparableType.replaceArguments(listOf(TypeProjectionEntry(literalType.type, ProjectionVariance.IN_VARIANCE)))
            )
            val module = literalType.module
            val integerTypes = listOf(
              module.builtIns.primitiveType(PrimitiveKind.INT),
              module.builtIns.primitiveType(PrimitiveKind.LONG),
              module.builtIns.primitiveType(PrimitiveKind.BYTE),
              module.builtIns.primitiveType(PrimitiveKind.SHORT)
            )
            // Number is added only if Int, Long, Byte or Short is among the possible types. A
            // literal that could be Int yields [Comparable<in T>, Number], otherwise just
            // [Comparable<in T>].
            if (integerTypes.any { it in literalType.possibleTypes }) {
              list.add(literalType.builtIns.builtInClassByName("Number").defaultType)
            }
            return list
          }
      }
  }
}
