select *
from vw_submit_pending_task_cf
where _id = ?
