package app.childhome

import com.welleren.data.api.parseChoreToday

/**
 * Loads up to limit tasks for one device and maps each raw map to a ChildTask, tolerating missing
 * or mistyped fields.
 */
class TaskFetcher(val owner: ChildHomeViewModel, val deviceId: String, val limit: Int) {
    suspend fun invoke(): List<ChildTask> {
        val tasks = owner.tasksApi.getTasksByDevice(deviceId, limit)
        val arrayList = ArrayList<ChildTask>(tasks.size)
        for (e in tasks) {
            // A missing or non-boolean completed value counts as false.
            val b = e["completed"] as? Boolean ?: false
            arrayList.add(ChildTask(id = ((e["id"] as? Number)?.toInt() ?: 0), title = (e["title"] as? String ?: ""), completed = b, status = (e["status"] as? String ?: if (b) "approved" else "todo"), priority = (e["priority"] as? String ?: "normal"), category = (e["category"] as? String), dueAt = (e["due_at"] as? String), rewardCoins = ((e["reward_coins"] as? Number)?.toInt() ?: 0), proofRequired = (e["proof_required"] as? Boolean ?: false), attachmentCount = ((e["attachment_count"] as? Number)?.toInt() ?: 0), rrule = (e["rrule"] as? String), subtaskCount = ((e["subtask_count"] as? Number)?.toInt() ?: 0), description = (e["description"] as? String), completedAt = (e["completed_at"] as? String), approvedAt = (e["approved_at"] as? String), isChore = (e["is_chore"] as? Boolean ?: false), penaltyCoins = ((e["penalty_coins"] as? Number)?.toInt() ?: 0), deadlineLocal = (e["deadline_local"] as? String), choreToday = parseChoreToday(e["chore_today"])))
        }
        return arrayList
    }
}
