select *
from vw_submit_pending_task_cf
-- bound: single e-file type id, multi e-file type id
where state <> 'SUCCESS_TASK_STATE'
  and type in (?, ?)
order by _id
