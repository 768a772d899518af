select *
from vw_submit_pending_task_cf
where state = 'SUSPENDED_TASK_STATE'
order by _id
